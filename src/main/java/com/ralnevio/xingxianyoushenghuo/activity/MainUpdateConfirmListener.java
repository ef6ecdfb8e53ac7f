/*
 * When the user confirms an update, starts UpdateService with an intent that carries the app name
 * from resources and the download URL of the version entity supplied at construction.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.service.UpdateService;

/**
 * MainActivity 更新确认 - 启动软件更新服务
 */
class MainUpdateConfirmListener implements ConfirmCallback {

	final MainActivity activity;
	final AppVersionEntity entity;

	MainUpdateConfirmListener(MainActivity activity,
			AppVersionEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity, UpdateService.class);
		// Both extras are looked up by key, so Key_App_Name and Key_Down_Url are the names the
		// service side has to read.
		intent.putExtra("Key_App_Name", activity
				.getResources().getString(R.string.app_name));
		intent.putExtra("Key_Down_Url",
				entity.getDownloadurl());
		activity.mActivity.startService(intent);
	}
}
