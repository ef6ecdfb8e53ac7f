package com.ralnevio.xingxianyoushenghuo.view.swipe.menu;

/**
 * Fills the menu of a row of a SwipeMenuListView with its items; called once per row view.
 */
public interface SwipeMenuCreator
{
	/**
	 * Gets an empty menu for each newly built row view. Recycled rows keep the menu they were
	 * built with.
	 */
	public void create(SwipeMenu menu);
}
