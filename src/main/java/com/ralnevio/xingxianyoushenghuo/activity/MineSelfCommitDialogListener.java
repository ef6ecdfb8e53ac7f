/*
 * On confirm, delegates to commitInfo, which is the same submission path that the title-bar commit
 * button in MineSelfCommitListener uses.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * MineSelfSettingActivity.java 有修改时弹出的对话框中确认提交的回调
 * 
 */
class MineSelfCommitDialogListener implements ConfirmCallback {

	final MineSelfSettingActivity activity;

	MineSelfCommitDialogListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.commitInfo();
	}
}
