package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links inside the web view, and shows the given progress bar only while a page
 * loads.
 */
public class ProgressWebViewClient extends WebViewClient {

    private final View progressBar;

    public ProgressWebViewClient(View progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this same view, whatever its scheme; returning true stops any
        // other app from taking it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar shows again for each new page load, including links followed inside the view.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
    }
}
