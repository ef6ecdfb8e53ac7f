/*
 * When the ad image shows, makes the skip button visible and posts SkipAdTask to jump after 3000
 * ms unless a tap already did.
 */
package com.ralnevio.xingxianyoushenghuo;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.callback.AdListener;

class SplashAdListener extends AdListener {
	final SplashActivity activity;

	SplashAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void show() {
		super.show();
		activity.overBtn.setVisibility(View.VISIBLE);
		activity.mMainLoopHandler.postDelayed(new SkipAdTask(this), 3 * 1000);
	}

}
