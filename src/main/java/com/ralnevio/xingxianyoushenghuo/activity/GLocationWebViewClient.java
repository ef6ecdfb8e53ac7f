package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the address-picking map page inside the web view, shows the progress bar
 * while a page loads, and closes the progress dialog if the page can't be loaded.
 */
class GLocationWebViewClient extends WebViewClient {
	final GLocationBBGMapActivity activity;

	GLocationWebViewClient(GLocationBBGMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The link opens in this view; returning true keeps it from an outside browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Shown at each page start; this client hides it only on an error.
		activity.mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// A failed load closes the progress dialog, so the screen isn't stuck behind it.
		activity.cancelProgressDialog();
		activity.mProgressBar.setVisibility(View.GONE);
	}
}
