package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * Swiping a conversation row needs nothing beyond the list's own handling.
 */
class ChatMsgSwipeListener implements SwipeMenuListView.OnSwipeListener {

	final ChatMsgListActivity activity;

	ChatMsgSwipeListener(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}
