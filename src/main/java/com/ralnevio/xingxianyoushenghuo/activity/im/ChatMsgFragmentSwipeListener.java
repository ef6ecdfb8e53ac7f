package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * Swiping a conversation row needs nothing beyond the list's own handling.
 */
class ChatMsgFragmentSwipeListener implements SwipeMenuListView.OnSwipeListener {

	final ChatMsgListFragment fragment;

	ChatMsgFragmentSwipeListener(ChatMsgListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Both hooks are empty; the list handles swiping by itself.
	 */
	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}
