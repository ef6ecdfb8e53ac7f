/*
 * A pager is attached with setViewPager, which registers this view as the pager's page-change
 * listener. The pager's scroll callbacks then set the current page and the fraction dragged
 * towards the next one, and each update triggers a redraw. onDraw places the filled circle at
 * (page + offset) steps from the first circle. Every callback is also passed on to the listener
 * set with setOnPageChangeListener, if there is one.
 */
package com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of circles, one per page of the pager, centred; the current page's circle is filled and
 * slides along while the pages are dragged.
 */
public class CirclePageIndicator extends View implements PageIndicator
{
	private static final int PAGE_COLOR = 0x66FFFFFF;
	private static final int FILL_COLOR = 0xFFFFFFFF;
	private static final int STROKE_COLOR = 0xFFDDDDDD;

	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPageOffset;
	private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

	public CirclePageIndicator(Context context)
	{
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The radius is 4 dp in pixels; at density 2 it is 8 px.
		mRadius = 4 * density;
		mPagePaint.setColor(PAGE_COLOR);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setColor(STROKE_COLOR);
		mStrokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
		mFillPaint.setColor(FILL_COLOR);
	}

	@Override
	public void setViewPager(ViewPager pager)
	{
		// The old pager is detached first, so it no longer moves this indicator.
		if (mViewPager != null)
		{
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = pager;
		// The pager must not be null, because it is used here right away.
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = pager.getCurrentItem();
		// A layout pass is requested because the new page count can change the measured width.
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		mListener = listener;
	}

	private int pageCount()
	{
		// Without a pager or an adapter the count is 0, and onDraw then draws nothing.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = pageCount();
		// Circles are two radii wide with one radius between them.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int count = pageCount();
		if (count == 0)
		{
			return;
		}
		float step = 3 * mRadius;
		float rowWidth = count * 2 * mRadius + (count - 1) * mRadius;
		// startX is the centre of the first circle. With 5 pages, radius 8, width 200 and no
		// padding, rowWidth is 112 and startX is (200-112)/2+8 = 52, so the centres are 52, 76,
		// 100, 124 and 148.
		float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++)
		{
			float x = startX + i * step;
			canvas.drawCircle(x, centerY, mRadius, mPagePaint);
			// The ring is drawn half a stroke inside the radius, so it stays within the circle's
			// edge.
			canvas.drawCircle(x, centerY, mRadius - mStrokePaint.getStrokeWidth() / 2, mStrokePaint);
		}
		// The fill is drawn last, over the circles. At page 1 with offset 0.5 it sits at 52+1.5*24
		// = 88, halfway between the second and third circles.
		canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * step, centerY, mRadius, mFillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null)
		{
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// During a drag or settle, onPageScrolled keeps moving the fill, so it is not snapped
		// ahead here. Only when idle does a selection move it at once.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE)
		{
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null)
		{
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// This state is read by onPageSelected.
		mScrollState = state;
		if (mListener != null)
		{
			mListener.onPageScrollStateChanged(state);
		}
	}
}
