/*
 * onMeasure and onLayout run the same wrapping walk over the visible children, so lines break at
 * the same children in both. Measuring adds the line heights and tracks the widest line. Layout
 * places each child at the running x and y. GONE children take no space.
 */
package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next one does not fit; the
 * children of a line are a gap apart (10dp), and the lines are setTopBottomMargin pixels apart.
 */
public class NewLineViewGroup extends ViewGroup
{
	private final int mLeftRightMargin;
	/**
	 * Starts equal to the 10dp gap between children.
	 */
	private int mTopBottomMargin;

	public NewLineViewGroup(Context context)
	{
		this(context, null);
	}

	public NewLineViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mLeftRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		mTopBottomMargin = mLeftRightMargin;
	}

	/**
	 * Space in pixels between two lines.
	 */
	public void setTopBottomMargin(int margin)
	{
		mTopBottomMargin = margin;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Under UNSPECIFIED there is no limit, so every child stays on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// The x > 0 test lets a child wider than a line take a line of its own instead of
			// leaving an empty line before it.
			if (x > 0 && x + childWidth > maxWidth)
			{
				height += lineHeight + mTopBottomMargin;
				x = 0;
				lineHeight = 0;
			}
			x += childWidth;
			// The widest width is taken before the gap is added, so a trailing gap never widens
			// the group. With children 50 and 60 wide and a limit of 100, 60 + 60 > 100 wraps, and
			// widest becomes 60.
			widest = Math.max(widest, x);
			x += mLeftRightMargin;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last line adds no trailing line gap.
		height += lineHeight;
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// This uses the width given by layout, which matches the measured limit when the parent
		// honours the measured width.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			if (x > 0 && x + childWidth > maxWidth)
			{
				y += lineHeight + mTopBottomMargin;
				x = 0;
				lineHeight = 0;
			}
			int left = getPaddingLeft() + x;
			// Children line up at the top of their line and are not centred in it.
			child.layout(left, y, left + childWidth, y + child.getMeasuredHeight());
			x += childWidth + mLeftRightMargin;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
