package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring with an arc over it from the top, clockwise: the progress, out of 360 (so progress is the
 * arc's angle in degrees).
 */
public class RoundProgressBar extends View
{
	/**
	 * With 360 as the maximum, progress is the arc's angle: e.g. 90 draws a quarter.
	 */
	private static final int MAX = 360;
	private static final int RING_COLOR = 0xFFE5E5E5;
	private static final int PROGRESS_COLOR = 0xFFFF9000;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private final float mRingWidth;
	private int mProgress;

	public RoundProgressBar(Context context)
	{
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mRingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRingWidth);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Sets the progress (0 to 360; more counts as 360) and redraws; it may be called from any thread.
	 */
	public void setProgress(int progress)
	{
		// Negative values count as 0.
		mProgress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The stroke is drawn centred on the oval, half inside and half outside. Shrinking the
		// oval by one ring width keeps the ring inside the padding.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) - mRingWidth;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		mOval.set(left, top, left + size, top + size);
		mPaint.setColor(RING_COLOR);
		canvas.drawOval(mOval, mPaint);
		mPaint.setColor(PROGRESS_COLOR);
		// The arc starts at -90 degrees, the top, and sweeps clockwise.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
	}
}
