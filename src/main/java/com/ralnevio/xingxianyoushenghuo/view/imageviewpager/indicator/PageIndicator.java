package com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It listens to the pager itself, and
 * passes the page changes on to the listener set here.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	/**
	 * Replaces any pager set earlier.
	 */
	public void setViewPager(ViewPager pager);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
