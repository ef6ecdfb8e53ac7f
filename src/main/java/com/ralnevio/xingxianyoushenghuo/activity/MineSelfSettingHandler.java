/*
 * Dispatches the settings screen's avatar upload messages: TO_UPLOAD_FILE starts the upload
 * through toUploadPic, and UPLOAD_FILE_DONE carries the result text in msg.obj.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

/**
 * MineSelfSettingActivity.java 必要的事件处理
 */
class MineSelfSettingHandler extends Handler {

	final MineSelfSettingActivity activity;

	MineSelfSettingHandler(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MineSelfSettingActivity.TO_UPLOAD_FILE: // 开始上传头像
			activity.toUploadPic();
			break;
		case MineSelfSettingActivity.UPLOAD_FILE_DONE: // 上传结果
			// Success is judged by whether the result text contains "upload": a result containing
			// it is stored as headImagePath with a success toast, and anything else only shows the
			// failure toast.
			if (msg.obj.toString().contains("upload")) {
				activity.headImagePath = msg.obj.toString();
				ViewInject
						.toast(activity
								.getString(R.string.toast_mine_self_upload_success));
			} else {
				ViewInject
						.toast(activity
								.getString(R.string.exception_toast_mine_self_upload_fail));
			}
			break;
		}
		super.handleMessage(msg);
	}
}
