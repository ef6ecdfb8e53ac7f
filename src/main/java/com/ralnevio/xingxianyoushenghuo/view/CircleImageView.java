package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * ImageView that shows its picture center-cropped in a circle, as avatars are shown.
 */
public class CircleImageView extends RoundedImageView
{
	/**
	 * Every constructor turns the oval on, so the view is round whichever one is used.
	 */
	public CircleImageView(Context context)
	{
		super(context);
		setOval(true);
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOval(true);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOval(true);
	}
}
