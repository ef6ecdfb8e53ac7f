package com.ralnevio.xingxianyoushenghuo.view.measuring;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * Sizes the children of a layout by percentages of the layout (MeasuringAttributes): before the
 * layout measures, each child's params get the size from its percentages; a child that came out
 * too small for its content while its own size was wrap_content asks for a second pass with
 * wrap_content; after the layout has placed the children, their params get back their own size.
 */
public class MeasuringHelper
{
	private final ViewGroup host;

	public MeasuringHelper(ViewGroup host)
	{
		this.host = host;
	}

	/**
	 * Reads layout_widthPercent and layout_heightPercent (e.g. "50%"); null when neither is given.
	 */
	public static MeasuringAttributes createAttributes(Context context, AttributeSet attrs)
	{
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeasuringLayout);
		// Base and parent base are 1, so "50%" reads as 0.5. An attribute that is not given reads
		// as -1.
		float widthPercent = array.getFraction(R.styleable.MeasuringLayout_layout_widthPercent, 1, 1, -1f);
		float heightPercent = array.getFraction(R.styleable.MeasuringLayout_layout_heightPercent, 1, 1, -1f);
		array.recycle();
		if (widthPercent < 0 && heightPercent < 0)
		{
			return null;
		}
		MeasuringAttributes attributes = new MeasuringAttributes();
		attributes.widthPercent = widthPercent;
		attributes.heightPercent = heightPercent;
		return attributes;
	}

	/**
	 * Reads layout_width and layout_height, which may be left out (0) when a percentage gives the
	 * size.
	 */
	public static void applyBaseAttributes(ViewGroup.LayoutParams params, TypedArray array, int widthAttr,
			int heightAttr)
	{
		// The default of 0 lets layout_width or layout_height be left out without an error being
		// thrown.
		params.width = array.getLayoutDimension(widthAttr, 0);
		params.height = array.getLayoutDimension(heightAttr, 0);
	}

	public void beforeMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Percentages are of the space inside the host's padding: a 1080 px spec with 16 px on
		// each side leaves 1048.
		int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
		int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
		for (int i = 0; i < host.getChildCount(); i++)
		{
			ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
			MeasuringAttributes attributes = attributesOf(params);
			if (attributes != null)
			{
				attributes.apply(params, width, height);
			}
		}
	}

	public boolean shouldRemeasure()
	{
		boolean remeasure = false;
		for (int i = 0; i < host.getChildCount(); i++)
		{
			View child = host.getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			MeasuringAttributes attributes = attributesOf(params);
			if (attributes == null)
			{
				continue;
			}
			// Only a child whose own width was wrap_content falls back. A fixed or match_parent
			// width keeps its percentage even when it is too small.
			if (attributes.widthPercent >= 0 && attributes.getPreservedWidth() == ViewGroup.LayoutParams.WRAP_CONTENT
					&& (child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0)
			{
				// params stay at WRAP_CONTENT until afterLayout; when this method returns true,
				// the host must measure again.
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				remeasure = true;
			}
			if (attributes.heightPercent >= 0 && attributes.getPreservedHeight() == ViewGroup.LayoutParams.WRAP_CONTENT
					&& (child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0)
			{
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				remeasure = true;
			}
		}
		return remeasure;
	}

	public void afterLayout()
	{
		for (int i = 0; i < host.getChildCount(); i++)
		{
			ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
			MeasuringAttributes attributes = attributesOf(params);
			if (attributes != null)
			{
				// Puts back the size saved by the last apply, so the next measure starts from the
				// child's own params.
				attributes.restore(params);
			}
		}
	}

	private static MeasuringAttributes attributesOf(ViewGroup.LayoutParams params)
	{
		// Children whose params are not an AttributesHolder, or that hold no attributes, are
		// skipped.
		return params instanceof AttributesHolder ? ((AttributesHolder) params).getAttributes() : null;
	}
}
