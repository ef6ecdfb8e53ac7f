/*
 * Forwards the loading progress of the detail screen's WebView to its number progress bar, after
 * the default handling.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RecruitWebChromeClient extends WebChromeClient {

    final RecruitdetailActivity activity;

    RecruitWebChromeClient(RecruitdetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.mProgressBar.setProgress(newProgress);
    }
}
