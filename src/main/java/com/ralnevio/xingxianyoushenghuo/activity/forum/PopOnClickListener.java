package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * The popups of the activity publishing screen (add picture, board): album and camera start their
 * picker; every tap closes the popup.
 */
class PopOnClickListener implements View.OnClickListener {

	private final Runnable album;
	private final Runnable camera;
	private final Runnable dismiss;

	PopOnClickListener(ForumPublishHDActivity activity) {
		// Album, camera and dismiss are the activity's own methods.
		this(activity::selectPhoto, activity::camera, activity::dismissPopupWindow);
	}

	PopOnClickListener(Runnable album, Runnable camera, Runnable dismiss) {
		this.album = album;
		this.camera = camera;
		this.dismiss = dismiss;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.publish_choose_pic_album:
				album.run();
				break;
			case R.id.publish_choose_pic_camera:
				camera.run();
				break;
			default:
				break;
		}
		// Runs after every tap, after any picker has been started, so the popup never stays open.
		dismiss.run();
	}
}
