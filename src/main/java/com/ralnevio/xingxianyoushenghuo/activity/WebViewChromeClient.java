/*
 * Forwards the WebView's page-load progress, a value from 0 to 100, to the activity's progress bar
 * after the base class has handled it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 进度发生变化
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.mProgressBar.updateProgress(newProgress);
    }
}
