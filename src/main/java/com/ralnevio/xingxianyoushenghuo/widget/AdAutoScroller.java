package com.ralnevio.xingxianyoushenghuo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that moves an ad pager's pages at a set speed: attach puts it in place of the pager's
 * own scroller, so every page change (a swipe settling, or setCurrentItem from a timer) takes
 * the given time.
 */
public class AdAutoScroller extends Scroller
{
	/**
	 * Until attach runs, this scroller is not in a pager, so the 250 ms start value only matters
	 * if attach is never called.
	 */
	private int mDuration = 250;

	public AdAutoScroller(Context context)
	{
		super(context, new DecelerateInterpolator());
	}

	/**
	 * Makes the pager's page changes take duration milliseconds.
	 */
	public void attach(ViewPager pager, int duration)
	{
		mDuration = duration;
		try
		{
			// ViewPager keeps its scroller in a private field and offers no setter.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, this);
		}
		catch (NoSuchFieldException e)
		{
			// A missing or locked field fails at attach, instead of leaving the pager at its own
			// speed.
			throw new IllegalStateException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Every scroll takes mDuration, whatever time the pager asks for, so a fling settling and a
	 * timed turn take equally long.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * The four-argument form is routed to mDuration too, so no path keeps Scroller's own default
	 * time.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy)
	{
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
