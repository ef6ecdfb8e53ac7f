package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image cell of the post-publishing grid, whose picture ImageLoader sets from a worker thread.
 */
public class AsyncImageView extends ImageView
{
	/**
	 * All three constructors only pass through, so the view can be created in code or inflated
	 * from a layout, with or without a style.
	 */
	public AsyncImageView(Context context)
	{
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
