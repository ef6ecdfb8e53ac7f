/*
 * Opens a content picker limited to image MIME types with request code 102, then closes the head
 * image popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

/**
 * MineSelfSettingActivity.java 从相册选择头像的点击监听器
 */
class MineSelfPickImageClickListener implements View.OnClickListener {

	final MineSelfSettingActivity activity;

	MineSelfPickImageClickListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		// Request code 102 is the value the activity's result handling has to match to receive the
		// picked image.
		activity.startActivityForResult(intent, 102);
		activity.mHeadImageWindow.dismiss();
	}
}
