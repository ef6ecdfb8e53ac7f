package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * The title bar's confirm button checks the fee levels and goes back with them.
 */
class TitleBackClickListener implements OnViewClickListener {

	final ForumPublishCostSetActivity activity;

	TitleBackClickListener(ForumPublishCostSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// The title bar's extra params are ignored; returnBack does both the checking and the
		// going back.
		activity.returnBack();
	}
}
