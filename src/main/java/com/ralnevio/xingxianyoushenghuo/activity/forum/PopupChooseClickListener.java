package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * The add-picture popup of the reply screen: album and camera start their picker; every tap
 * closes the popup.
 */
class PopupChooseClickListener implements View.OnClickListener {

	final ForumReplyMainPostActivity activity;

	PopupChooseClickListener(ForumReplyMainPostActivity activity) {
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
