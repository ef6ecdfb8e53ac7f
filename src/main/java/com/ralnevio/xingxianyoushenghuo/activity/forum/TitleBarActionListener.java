/*
 * Handles the write button in the board's title bar by reading the stored login on each tap. With
 * no login it opens the login screen, and a barred account (forbid 1) gets a toast. Any other user
 * gets the activity's screenTypeDialog, to pick what to publish.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * The title bar's write button: a logged-in user who is not barred picks what to publish in the
 * board.
 */
class TitleBarActionListener implements OnViewClickListener {

	final ForumPostMainActivity activity;

	TitleBarActionListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// The login is read on every tap rather than kept in a field, so any change to the stored
		// login is seen on the next tap.
		LoginBean loginBean = BaseApplication.getInstance().getLoginBean();
		if (loginBean == null) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else if (loginBean.forbid == 1) {
			ViewInject.toast(activity.getString(R.string.forbid_tip));
		} else {
			activity.screenTypeDialog.show();
		}
	}
}
