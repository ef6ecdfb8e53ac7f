package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * The title bar's back button leaves the details screen as the back key does, so the order list
 * learns of a change.
 */
class TitleBackListener implements OnBackClickListener {
	final TakeAwayOrderDetailsActivity activity;

	TitleBackListener(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// This takes the same path as the back key, so whatever onBackPressed sets reaches the
		// order list.
		activity.onBackPressed();
	}
}
