/*
 * Shows the first-run guide as a pager of three images with a circle indicator. The Go button acts
 * only while the last page is selected. It then stores a false "first open" flag in the splash
 * preferences and opens MainActivity, forwarding the push and launch extras. The pager adapter's
 * bitmaps are recycled when the activity is destroyed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator.HackyViewPager;

/**
 * 用户新手指引
 */
public class UserGuideActivity extends BaseActivity{
	
	@BindView(id = R.id.pager)
	private HackyViewPager pager;
	
	@BindView(id = R.id.indicator)
	private CirclePageIndicator mIndicator;
	
	@BindView(id = R.id.splash_btn_go, click = true)
	Button mBtnGo;
	
	/**
	 * The array length sets the last page index that the Go button checks: with three images that
	 * index is 2.
	 */
	final int[] resoursImage = { R.drawable.page_1, R.drawable.page_2,
			R.drawable.page_3 };
	
	private UserGuidePagerAdapter adapter;
	
	/**
	 * Index of the selected page, read by the Go button; it has no initializer here, so it starts
	 * at 0. The page change listener is given this activity.
	 */
	int selposition;
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		// The adapter is kept in a field so that onDestroy can recycle its bitmaps.
		this.pager.setAdapter(adapter = new UserGuidePagerAdapter(this, this));
		this.pager.setCurrentItem(0);
		this.mIndicator.setViewPager(this.pager);
		
		this.mIndicator.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This assumes initWidget has already created the adapter.
		adapter.recycleBitmaps();
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		
		switch (v.getId()) {
		case R.id.splash_btn_go:
			// On pages 0 or 1 a tap does nothing, so the guide cannot be skipped early.
			if (selposition == resoursImage.length - 1) {
					String mURL = BaseApplication.getInstance().getHttpCachePath();
					// The preference key is the HTTP cache path followed by "_first_open"; writing
					// false records that the guide has been seen.
					mSplashPreference.putBoolean(mURL + "_first_open", false);
					jumpToMain();
				}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.app_activity_user_guide);
	}
	
	private void jumpToMain() {
		Intent intent = new Intent();
		// Missing extras are forwarded with defaults: a null push key, "from" as 0 and "type" as
		// -1.
		intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
		intent.putExtra("from", getIntent().getIntExtra("from", 0));
		intent.putExtra("type", getIntent().getIntExtra("type", -1));
		intent.setClass(mActivity, MainActivity.class);
		startActivity(intent);
		// The guide is finished so that Back from MainActivity does not return to it.
		finish();
	}
	
}
