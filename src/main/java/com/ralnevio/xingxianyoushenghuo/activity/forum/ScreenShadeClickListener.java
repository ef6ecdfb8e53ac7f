package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on the shade below the filter closes it.
 */
class ScreenShadeClickListener implements View.OnClickListener {

	final ForumPostMainActivity activity;
	private final PopupWindow popupWindow;

	ScreenShadeClickListener(ForumPostMainActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Only closes the filter, so the kind stays as it was.
		popupWindow.dismiss();
	}
}
