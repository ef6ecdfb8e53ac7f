/*
 * Back-button handler for the profile settings screen: if isUpdateInfo returns true it shows the
 * dialog instead of leaving; otherwise it finishes the activity directly.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * MineSelfSettingActivity.java 返回按钮上设置onBack的监听器
 * 
 */
class MineSelfBackListener implements OnBackClickListener {

	final MineSelfSettingActivity activity;

	MineSelfBackListener(MineSelfSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		if (activity.isUpdateInfo()) {
			activity.showDelDialog();
		} else {
			activity.finish();
		}
	}
}
