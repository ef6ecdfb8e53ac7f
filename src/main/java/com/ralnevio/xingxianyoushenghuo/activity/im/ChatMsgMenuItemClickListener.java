/*
 * Routes a tap on a conversation row's swipe menu to the activity's deleteItem, with the row
 * position and the list's adapter.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenu;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * The delete button removes the conversation and its messages.
 */
class ChatMsgMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	final ChatMsgListActivity activity;

	ChatMsgMenuItemClickListener(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Index 0 is the delete button, the only item ChatMsgMenuCreator adds; any other index
		// does nothing.
		if (index == 0) {
			// The activity's current adapter is passed so the removal acts on the rows shown.
			activity.deleteItem(activity.mAdapter, position);
		}
		return false;
	}
}
