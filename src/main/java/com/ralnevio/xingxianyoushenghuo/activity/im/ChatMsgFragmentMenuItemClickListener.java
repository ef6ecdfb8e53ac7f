/*
 * Deletes the swiped conversation through the fragment's deleteItem, passing its adapter and the
 * row position, when the menu button at index 0 is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenu;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

/**
 * The delete button removes the conversation and its messages.
 */
class ChatMsgFragmentMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	final ChatMsgListFragment fragment;

	ChatMsgFragmentMenuItemClickListener(ChatMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The index is the button's place in the row menu; the creator adds only one button, so
		// index 0 is delete.
		if (index == 0) {
			fragment.deleteItem(fragment.mAdapter, position);
		}
		return false;
	}
}
