package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import com.ralnevio.xingxianyoushenghuo.activity.ProgressWebViewClient;

/**
 * Keeps links of the job page inside the web view, and shows the progress bar only while a page
 * loads.
 */
class RecruitWebViewClient extends ProgressWebViewClient {

    RecruitWebViewClient(RecruitdetailActivity activity) {
        // The progress bar is read once here, so it must be bound before this client is made.
        super(activity.mProgressBar);
    }
}
