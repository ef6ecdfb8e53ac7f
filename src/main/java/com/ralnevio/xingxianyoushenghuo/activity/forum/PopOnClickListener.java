package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * The popups of the activity publishing screen (add picture, board): album and camera start their
 * picker; every tap closes the popup.
 */
class PopOnClickListener implements View.OnClickListener {

	final ForumPublishHDActivity activity;

	PopOnClickListener(ForumPublishHDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.publish_choose_pic_album:
				activity.selectPhoto();
				break;
			case R.id.publish_choose_pic_camera:
				activity.camera();
				break;
			default:
				break;
		}
		activity.dismissPopupWindow();
	}
}
