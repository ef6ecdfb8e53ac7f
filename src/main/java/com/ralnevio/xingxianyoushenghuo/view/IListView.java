package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for use inside a scrolling parent: unless given an exact height, it is as tall as all
 * its rows, so the parent scrolls it with the rest of the page.
 */
public class IListView extends ListView
{
	public IListView(Context context)
	{
		super(context);
	}

	public IListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public IListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An exact height is kept, and the list scrolls within it. A spec's two top bits hold the
		// mode, so its size must stay below 2^30; Integer.MAX_VALUE >> 2 is 536870911.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
		{
			// The largest size a spec can carry, AT_MOST: the list measures every row.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
