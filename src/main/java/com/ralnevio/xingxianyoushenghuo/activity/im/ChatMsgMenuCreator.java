/*
 * Builds the swipe menu for each conversation row: one red delete button, 80 dp wide, whose click
 * ChatMsgMenuItemClickListener handles by its index.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.graphics.drawable.ColorDrawable;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenu;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuCreator;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuItem;

/**
 * Each conversation row swipes open to one button, delete.
 */
class ChatMsgMenuCreator implements SwipeMenuCreator {

	final ChatMsgListActivity activity;

	ChatMsgMenuCreator(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem();
		// The colour comes from the app's resources through the menu's context, so it follows
		// R.color.red_df.
		deleteItem.setBackground(new ColorDrawable(menu.getContext().getResources().getColor(R.color.red_df)));
		// The width is given as 80 dp and turned into pixels for the device's density.
		deleteItem.setWidth(DensityUtils.dip2px(menu.getContext(), 80));
		deleteItem.setTitle("删除");
		// Being the only item added, the delete button has index 0, which is the index the click
		// listener checks.
		menu.addMenuItem(deleteItem);
	}
}
