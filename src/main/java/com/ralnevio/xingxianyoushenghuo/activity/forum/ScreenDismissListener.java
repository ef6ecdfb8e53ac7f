package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.PopupWindow;

/**
 * The filter tab's arrow turns back once the filter closes.
 */
class ScreenDismissListener implements PopupWindow.OnDismissListener {

	final ForumPostMainActivity activity;

	ScreenDismissListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Runs however the filter closed: by a pick, by the shade, or by a tap outside.
		activity.setScreenArrow(false);
	}
}
