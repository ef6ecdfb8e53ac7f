/*
 * Relays page-load progress from a WebView to BBGMapActivity's progress bar, reaching the bar
 * through the activity's package-visible mProgressBar field.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BBGMapChromeClient extends WebChromeClient {
    
    final BBGMapActivity activity;
    
    BBGMapChromeClient(BBGMapActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress is the WebView's 0 to 100 load value and is passed on unchanged.
        activity.mProgressBar.updateProgress(newProgress);
    }
    
}
