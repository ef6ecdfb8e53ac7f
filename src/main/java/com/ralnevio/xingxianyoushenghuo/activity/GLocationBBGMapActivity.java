/*
 * Shows a web map page for picking a location, centred on the latitude and longitude passed to
 * launcher, and returns the chosen address and coordinates to the caller. The page calls back
 * through the JavaScript bridge named chanceapp, and setAddress puts the values into the result
 * and closes the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressListener;

/** BBG谷歌地图定位 . */
public class GLocationBBGMapActivity extends BaseActivity implements NumberProgressListener {

	/**
	 * setAddress returns this as the result code instead of RESULT_OK, so callers must compare
	 * against it.
	 */
	public static final int LOACTION_CODE = 3010;
	public static final String DATA_SEL_LAT = "DATA_SEL_LAT";
	public static final String DATA_SEL_LNG = "DATA_SEL_LNG";
	public static final String DATA_SEL_ADDRESS = "DATA_SEL_ADDRESS";
	@BindView(id = R.id.wv_webview)
	private WebView mWebView;
	@BindView(id = R.id.webview_progressbar)
	NumberProgressBar mProgressBar;
	@BindView(id = R.id.public_title_bar)
	private RelativeLayout mTitleLay;
	private String lat;
	private String lng;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_web_view);
	}

	/** 跳转界面. */
	public static void launcher(Activity activity, String lat, String lng, int requesetCode) {
		Intent intent = new Intent(activity, GLocationBBGMapActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		activity.startActivityForResult(intent, requesetCode);
	}

	@Override
	public void initData() {
		super.initData();
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		// Missing extras become empty strings, so the URL gets empty query values rather than the
		// text null.
		lat = lat == null ? "" : lat;
		lng = lng == null ? "" : lng;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initWebView();
		showProgressDialog();
	}

	private void initTitleBar() {
		TopBarFactory.buildTitleOnlyBar(mActivity, "位置");
	}

	/** 初始化WebView. */
	private void initWebView() {
		WebSettings setting = mWebView.getSettings();
		setting.setPluginState(WebSettings.PluginState.ON);// 设置是否启用插件
		setting.setJavaScriptEnabled(true);// 设置启用JavaScript
		setting.setBuiltInZoomControls(true);// 设置显示缩放按钮
		setting.setSupportZoom(false);// 设置不支持缩放;
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// 不使用缓存
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		// Makes this activity's @JavascriptInterface methods callable from page scripts as
		// window.chanceapp.
		mWebView.addJavascriptInterface(this, "chanceapp");
		mWebView.requestFocusFromTouch();
		// %1$s and %2$s take lat and lng, in that order.
		String urlSrt = String.format(
				"https://www.vendor.example/wweb_8/pick_addr_gmap.php?latitude=%1$s&longitude=%2$s", lat, lng);
		mWebView.loadUrl(urlSrt);
		mWebView.setWebViewClient(new GLocationWebViewClient(this));
		mWebView.setWebChromeClient(new GLocationWebChromeClient(this));
	}

	@Override
	public void onProgressChange(int current, int max) {
		// Every progress callback hides both the progress dialog shown in initWidget and the bar,
		// whatever current and max are.
		cancelProgressDialog();
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.GONE);

	}

	@JavascriptInterface
	public void setAddress(String address, String lat, String lng) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(DATA_SEL_LAT, lat);
		bundle.putString(DATA_SEL_LNG, lng);
		bundle.putString(DATA_SEL_ADDRESS, address);
		intent.putExtras(bundle);
		setResult(LOACTION_CODE, intent);
		finish();
	}

}
