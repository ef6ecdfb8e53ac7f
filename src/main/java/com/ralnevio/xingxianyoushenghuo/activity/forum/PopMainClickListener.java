/*
 * Closes the popup it was built with on any tap.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap beside the tag list closes it.
 */
class PopMainClickListener implements View.OnClickListener {

	final ForumPublishHDActivity activity;
	/**
	 * Set once at construction; every tap dismisses this same window.
	 */
	private final PopupWindow popupWindow;

	PopMainClickListener(ForumPublishHDActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
