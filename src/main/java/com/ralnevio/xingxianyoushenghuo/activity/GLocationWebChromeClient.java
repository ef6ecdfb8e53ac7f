/*
 * Forwards a web view's loading progress on the map screen to the activity's progress bar.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GLocationWebChromeClient extends WebChromeClient {
    final GLocationBBGMapActivity activity;

    GLocationWebChromeClient(GLocationBBGMapActivity gLocationBBGMapActivity) {
        this.activity = gLocationBBGMapActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The WebView reports progress as 0 to 100, and that value goes to the bar unchanged.
        super.onProgressChanged(view, newProgress);
        this.activity.mProgressBar.setProgress(newProgress);
    }
}
