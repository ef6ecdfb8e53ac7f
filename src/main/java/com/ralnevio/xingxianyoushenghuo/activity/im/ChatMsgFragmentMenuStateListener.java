package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * Opening or closing a row's menu needs nothing beyond the list's own handling.
 */
class ChatMsgFragmentMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {

	final ChatMsgListFragment fragment;

	ChatMsgFragmentMenuStateListener(ChatMsgListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Both hooks are empty; the list opens and closes the menu without them.
	 */
	@Override
	public void onMenuOpen(int position) {
	}

	@Override
	public void onMenuClose(int position) {
	}
}
