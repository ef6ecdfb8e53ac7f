package com.ralnevio.xingxianyoushenghuo.view.swipe.menu;

import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title (size in sp, colour) on a background, width in pixels.
 */
public class SwipeMenuItem
{
	private String mTitle;
	/**
	 * The default of 16 goes to TextView.setTextSize, which reads it as sp.
	 */
	private int mTitleSize = 16;
	/**
	 * Opaque white, written as ARGB.
	 */
	private int mTitleColor = 0xFFFFFFFF;
	private Drawable mBackground;
	/**
	 * The width is 0 until set, and it becomes the button's layout width in pixels.
	 */
	private int mWidth;

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public int getTitleSize()
	{
		return mTitleSize;
	}

	public void setTitleSize(int sp)
	{
		mTitleSize = sp;
	}

	public int getTitleColor()
	{
		return mTitleColor;
	}

	public void setTitleColor(int color)
	{
		mTitleColor = color;
	}

	public Drawable getBackground()
	{
		return mBackground;
	}

	public void setBackground(Drawable background)
	{
		mBackground = background;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public void setWidth(int width)
	{
		mWidth = width;
	}
}
