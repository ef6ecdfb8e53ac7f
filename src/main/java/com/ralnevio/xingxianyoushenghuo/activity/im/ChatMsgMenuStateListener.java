package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * Opening or closing a row's menu needs nothing beyond the list's own handling.
 */
class ChatMsgMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {

	final ChatMsgListActivity activity;

	ChatMsgMenuStateListener(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuOpen(int position) {
	}

	@Override
	public void onMenuClose(int position) {
	}
}
