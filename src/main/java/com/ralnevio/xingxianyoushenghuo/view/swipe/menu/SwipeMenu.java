package com.ralnevio.xingxianyoushenghuo.view.swipe.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the menu behind one row of a SwipeMenuListView, left to right.
 */
public class SwipeMenu
{
	private final Context mContext;
	/**
	 * Items keep insertion order. getMenuItems returns this list itself, not a copy.
	 */
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context)
	{
		mContext = context;
	}

	public Context getContext()
	{
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item)
	{
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems()
	{
		return mItems;
	}
}
