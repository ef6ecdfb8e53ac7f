package com.ralnevio.xingxianyoushenghuo.view.measuring;

import android.view.ViewGroup;

/**
 * Per-child measuring attributes: the child's width and height as fractions of its parent's
 * (layout_widthPercent, layout_heightPercent; negative when not given), and the width and height
 * the child's params had before MeasuringHelper replaced them for a measure pass.
 */
public class MeasuringAttributes
{
	/**
	 * A fraction of the parent, where 1 is the whole parent; -1 means not given.
	 */
	public float widthPercent = -1f;
	public float heightPercent = -1f;

	private int preservedWidth;
	private int preservedHeight;

	/**
	 * Sets the params' size from the percentages of the parent's width and height, keeping the
	 * size they had.
	 */
	void apply(ViewGroup.LayoutParams params, int parentWidth, int parentHeight)
	{
		// apply and restore must alternate. A second apply before a restore would save the
		// percentage size as the child's own size.
		preservedWidth = params.width;
		preservedHeight = params.height;
		if (widthPercent >= 0)
		{
			// For example, 0.5 of 720 px gives 360; Math.round rounds halves up.
			params.width = Math.round(parentWidth * widthPercent);
		}
		if (heightPercent >= 0)
		{
			params.height = Math.round(parentHeight * heightPercent);
		}
	}

	int getPreservedWidth()
	{
		return preservedWidth;
	}

	int getPreservedHeight()
	{
		return preservedHeight;
	}

	/**
	 * Puts back the size the params had before apply.
	 */
	void restore(ViewGroup.LayoutParams params)
	{
		params.width = preservedWidth;
		params.height = preservedHeight;
	}
}
