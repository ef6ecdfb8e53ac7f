/*
 * setProgress clamps the value, redraws, and tells the listener when the value reaches the
 * maximum. The listener is only the context given to the constructor, if that context implements
 * the interface. onDraw splits the width into three parts: the reached bar, a slot holding the
 * text with a gap on each side, and the unreached bar. The slot travels only over the width left
 * after the text, so the text never runs past the right edge.
 */
package com.ralnevio.xingxianyoushenghuo.view.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A thin progress line (0 to 100) with the percentage written where the reached part ends, as used
 * over a loading web page. When the progress reaches 100 it tells the screen it stands in, if that
 * screen is a NumberProgressListener.
 */
public class NumberProgressBar extends View
{
	private static final int MAX = 100;
	private static final int REACHED_COLOR = 0xFFFF9000;
	private static final int UNREACHED_COLOR = 0xFFCCCCCC;

	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mBarHeight;
	private final float mTextOffset;
	private NumberProgressListener mListener;
	private int mProgress;

	public NumberProgressBar(Context context)
	{
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Both sizes are given in dp and converted to pixels here.
		mBarHeight = dp(2);
		mTextOffset = dp(3);
		mReachedPaint.setColor(REACHED_COLOR);
		mUnreachedPaint.setColor(UNREACHED_COLOR);
		mTextPaint.setColor(REACHED_COLOR);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
		if (context instanceof NumberProgressListener)
		{
			mListener = (NumberProgressListener) context;
		}
	}

	private float dp(float value)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public int getProgress()
	{
		return mProgress;
	}

	/**
	 * Sets the progress (0 to 100) and redraws; at 100 the listener is told.
	 */
	public void setProgress(int progress)
	{
		// Out-of-range values are clamped: 120 becomes 100, and -5 becomes 0.
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
		// The listener is told on every call that ends at 100, including repeated ones.
		if (mProgress == MAX && mListener != null)
		{
			mListener.onProgressChange(mProgress, MAX);
		}
	}

	/**
	 * The same as setProgress, for the progress a WebChromeClient reports.
	 */
	public void updateProgress(int progress)
	{
		setProgress(progress);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The height is the taller of the bar and the text line, plus padding.
		int height = (int) Math.max(mBarHeight, mTextPaint.descent() - mTextPaint.ascent())
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		String text = mProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Worked example: with width 300, text width 20 and offset 6, progress 50 puts the slot at
		// (300-20-12)*50/100 = 134 past the left edge.
		float textStart = left + (width - textWidth - 2 * mTextOffset) * mProgress / MAX;
		if (mProgress > 0)
		{
			canvas.drawRect(left, centerY - mBarHeight / 2, textStart, centerY + mBarHeight / 2, mReachedPaint);
		}
		// The baseline is shifted by half of ascent plus descent, which centres the text
		// vertically on the bar.
		canvas.drawText(text, textStart + mTextOffset,
				centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
		float unreachedStart = textStart + textWidth + 2 * mTextOffset;
		// At 100, unreachedStart equals left + width, so no grey part is drawn.
		if (unreachedStart < left + width)
		{
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, left + width, centerY + mBarHeight / 2,
					mUnreachedPaint);
		}
	}
}
