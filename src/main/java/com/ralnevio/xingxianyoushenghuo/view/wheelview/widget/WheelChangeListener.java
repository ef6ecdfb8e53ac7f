package com.ralnevio.xingxianyoushenghuo.view.wheelview.widget;

/**
 * Told by a WheelView when its current item changes, with the old and new item indexes.
 */
public interface WheelChangeListener
{
	/**
	 * Called after the wheel's current item has already changed. Both indexes are 0-based.
	 */
	public void onChanged(WheelView view, int oldValue, int newValue);
}
