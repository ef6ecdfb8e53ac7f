package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web page's http(s) links inside WebViewActivity and hands any other link (tel:,
 * mailto:, an app's own scheme) to the app that handles it; shows the progress bar again each time
 * a page starts loading.
 */
class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load http and https itself, inside this activity.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app takes this link: the page stays as it is.
		}
		// True is returned for every other scheme, handled or not, so the WebView never tries to
		// load it.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The bar shows again on every page start, including links followed inside the page.
		activity.mProgressBar.setVisibility(View.VISIBLE);
	}
}
