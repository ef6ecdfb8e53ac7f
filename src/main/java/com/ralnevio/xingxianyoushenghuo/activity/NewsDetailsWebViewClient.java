package com.ralnevio.xingxianyoushenghuo.activity;

/**
 * Keeps links of the news page inside the web view, and shows the progress bar only while a page
 * loads.
 */
class NewsDetailsWebViewClient extends ProgressWebViewClient {

    NewsDetailsWebViewClient(NewsdetailsActivity activity) {
        // mProgressBar must already be bound when this client is made.
        super(activity.mProgressBar);
    }
}
