/*
 * Click handler for the login screen's register action: builds an intent for RegisterActivity and
 * hands it to the activity's skipActivity helper to navigate there.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * LoginActivity 中跳转到注册页的点击监听器
 */
class LoginRegisterClickListener implements OnViewClickListener {

	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		Intent intent = new Intent(activity.mActivity, RegisterActivity.class);
		activity.skipActivity(activity.mActivity, intent);
	}
}
