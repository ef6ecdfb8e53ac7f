/*
 * Shows one map point in a WebView page whose query carries the latitude and longitude passed in.
 * Load progress goes to BBGMapChromeClient and on to onProgressChange. The title bar button is
 * handled by BBGMapNavigateClickListener. initData reads the coordinates before initWidget builds
 * the address from them.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressListener;

/**
 * BBG谷歌地图: the web map page showing the point given as the doubles "csl.map.lat" and
 * "csl.map.lng"; the title bar button opens route directions there (BBGMapNavigateClickListener).
 */
public class BBGMapActivity extends BaseActivity implements NumberProgressListener {
	@BindView(id = R.id.wv_webview)
	private WebView mWebView;
	@BindView(id = R.id.webview_progressbar)
	NumberProgressBar mProgressBar;
	double lat;
	double lng;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_bbg_map);
	}

	@Override
	public void initData() {
		super.initData();
		// Missing extras give 0, so the page still loads, at 0,0.
		lat = getIntent().getDoubleExtra("csl.map.lat", 0);
		lng = getIntent().getDoubleExtra("csl.map.lng", 0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildLocationBar(mActivity).setRightCallback(new BBGMapNavigateClickListener(this));
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		// A wide view port with overview mode fits the page's width to the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new BBGMapChromeClient(this));
		// The doubles are formatted with String.valueOf, e.g. 22.5 and 114.06 give
		// latitude=22.5&longitude=114.06.
		mWebView.loadUrl(String.format(
				"https://www.vendor.example/wweb_8/show_addr_gmap.php?latitude=%1$s&longitude=%2$s",
				String.valueOf(lat), String.valueOf(lng)));
	}

	/**
	 * The bar is hidden once the page is fully loaded.
	 */
	@Override
	public void onProgressChange(int current, int max) {
		// The values are not read here, so the caller alone decides when the bar goes.
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity itself.
		mWebView.destroy();
		super.onDestroy();
	}
}
