package com.ralnevio.xingxianyoushenghuo.view.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Items of a WheelView taken from an array, each shown as its toString() text.
 */
public class ArrayWheelAdapter<T>
{
	private static final int TEXT_SIZE_SP = 18;

	private final Context mContext;
	private final T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items)
	{
		mContext = context;
		mItems = items;
	}

	public int getItemsCount()
	{
		return mItems.length;
	}

	public String getItemText(int index)
	{
		// String.valueOf shows a null element as "null" instead of throwing.
		return String.valueOf(mItems[index]);
	}

	/**
	 * Size of the items' text in pixels.
	 */
	public float getTextSize()
	{
		// This is recomputed on each call, so it follows the current font scale. At scale 1 and
		// density 2, 18sp gives 36px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				mContext.getResources().getDisplayMetrics());
	}
}
