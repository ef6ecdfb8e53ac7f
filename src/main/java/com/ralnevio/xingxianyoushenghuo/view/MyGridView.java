package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of the category pages and popups: an IGridView, as tall as all its rows unless given an
 * exact height (the popups give it half the screen, and it scrolls within).
 */
public class MyGridView extends IGridView
{
	/**
	 * Adds nothing to IGridView. Its height rule lives in IGridView.onMeasure, so a change there
	 * changes this grid too.
	 */
	public MyGridView(Context context)
	{
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
