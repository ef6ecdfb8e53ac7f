/*
 * Title-bar commit click handler that ignores its view and params and calls commitInfo, the same
 * submission that the dialog's confirm callback triggers.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * MineSelfSettingActivity.java 提交按钮上设置onclick的监听器
 * 
 */
class MineSelfCommitListener implements OnViewClickListener {

	final MineSelfSettingActivity activity;

	MineSelfCommitListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		activity.commitInfo();
	}
}
