/*
 * Finishes the settings activity without calling commitInfo, so any edits made on the screen are
 * dropped.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * MineSelfSettingActivity.java 有修改时弹出的对话框中放弃修改并退出的回调
 * 
 */
class MineSelfFinishDialogListener implements ConfirmCallback {

	final MineSelfSettingActivity activity;

	MineSelfFinishDialogListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
