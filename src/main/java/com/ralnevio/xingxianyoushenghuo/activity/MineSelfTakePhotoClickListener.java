/*
 * Starts photo capture through the activity's takePhoto, then dismisses the head image popup
 * window.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

/**
 * MineSelfSettingActivity.java 拍照设置头像的点击监听器
 * 
 */
class MineSelfTakePhotoClickListener implements View.OnClickListener {

	final MineSelfSettingActivity activity;

	MineSelfTakePhotoClickListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// takePhoto is called before the dismissal, so the popup is still showing while capture
		// starts.
		activity.takePhoto();
		activity.mHeadImageWindow.dismiss();
	}
}
