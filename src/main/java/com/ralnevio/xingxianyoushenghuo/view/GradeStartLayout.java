/*
 * Both the drawing and the touch handling size the stars with starSize(), so the slot a touch
 * lands in is the star drawn there. onMeasure asks for 24dp stars with gaps of a quarter star.
 * mStartNumber changes only on touch, and each change triggers a redraw.
 */
package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for grading: touching a star (or sliding over the row) fills the stars up to
 * it. It starts with none filled, which getStartNumber() tells as 0.
 */
public class GradeStartLayout extends View
{
	private static final int STAR_COUNT = 5;
	private static final int FILLED_COLOR = 0xFFFFA200;
	private static final int EMPTY_COLOR = 0xFFDDDDDD;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mStar = new Path();
	private final float mDefaultSize;
	private final float mGap;
	/**
	 * Only ever 0 before the first touch. After a touch it stays between 1 and 5, so a grade
	 * cannot be cleared back to 0.
	 */
	private int mStartNumber;

	public GradeStartLayout(Context context)
	{
		this(context, null);
	}

	public GradeStartLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mDefaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		mGap = mDefaultSize / 4;
	}

	/**
	 * The number of filled stars, 0 to 5.
	 */
	public int getStartNumber()
	{
		return mStartNumber;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With 24px stars and 6px gaps, this is 5*24 + 4*6 = 144px plus padding, and the height is
		// 24px plus padding.
		int width = (int) (STAR_COUNT * mDefaultSize + (STAR_COUNT - 1) * mGap) + getPaddingLeft() + getPaddingRight();
		int height = (int) mDefaultSize + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private float starSize()
	{
		float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The smaller of the two fits wins, so stars stay square and the row never overflows
		// either way.
		float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mGap) / STAR_COUNT;
		return Math.min(byHeight, byWidth);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float size = starSize();
		// This is zero or less before layout, or when the padding uses all the space, and then
		// nothing is drawn.
		if (size <= 0)
		{
			return;
		}
		float radius = size / 2;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < STAR_COUNT; i++)
		{
			float centerX = getPaddingLeft() + i * (size + mGap) + radius;
			mStar.reset();
			// Ten points, alternating outer and inner radius, starting at the top.
			for (int p = 0; p < 10; p++)
			{
				// The points step by 36 degrees from -90 degrees (the top). Even points sit on the
				// full radius and odd points on 0.4 of it.
				double angle = Math.PI / 5 * p - Math.PI / 2;
				float r = p % 2 == 0 ? radius : radius * 0.4f;
				float x = centerX + (float) (r * Math.cos(angle));
				// Every point is moved down by a tenth of the radius.
				float y = centerY + radius * 0.1f + (float) (r * Math.sin(angle));
				if (p == 0)
				{
					mStar.moveTo(x, y);
				}
				else
				{
					mStar.lineTo(x, y);
				}
			}
			mStar.close();
			mPaint.setColor(i < mStartNumber ? FILLED_COLOR : EMPTY_COLOR);
			canvas.drawPath(mStar, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Stops a scrolling parent from taking over while the finger slides along the row.
			getParent().requestDisallowInterceptTouchEvent(true);
			float size = starSize();
			// Each slot is a star plus the gap after it. With 24px stars, 6px gaps and no padding,
			// x = 40 gives 40/30 = 1, +1 = 2 stars, and x = 28 gives 1 star.
			int number = (int) ((event.getX() - getPaddingLeft()) / (size + mGap)) + 1;
			// Touches left of the first star give 1, and touches past the last star give 5.
			number = Math.max(1, Math.min(STAR_COUNT, number));
			if (number != mStartNumber)
			{
				mStartNumber = number;
				invalidate();
			}
			return true;
		// Up and cancel are also consumed, but they leave the grade as it is.
		default:
			return true;
		}
	}
}
