package com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages that zoom with two fingers: ViewPager throws IllegalArgumentException
 * ("pointerIndex out of range") when a finger of a zoom is lifted while it intercepts; such an
 * event is just not intercepted.
 */
public class HackyViewPager extends ViewPager
{
	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		try
		{
			return super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException e)
		{
			// Returning false leaves the event to the page, so the zoom goes on; the pager simply
			// does not start a swipe with this event.
			return false;
		}
	}
}
