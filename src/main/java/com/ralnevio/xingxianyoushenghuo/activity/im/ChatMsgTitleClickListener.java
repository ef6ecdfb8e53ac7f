/*
 * Hands the title bar's back tap to the conversation list activity, which decides how to leave.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * The title bar's back button leaves the conversation list.
 */
class ChatMsgTitleClickListener implements OnBackClickListener {

	final ChatMsgListActivity activity;

	ChatMsgTitleClickListener(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// Any params the title bar passes are ignored.
		activity.returnBack();
	}
}
