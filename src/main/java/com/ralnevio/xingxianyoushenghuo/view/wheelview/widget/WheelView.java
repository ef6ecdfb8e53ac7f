package com.ralnevio.xingxianyoushenghuo.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.ralnevio.xingxianyoushenghuo.view.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item stands in the middle between two lines, the
 * others fade above and below it. Dragging or flinging turns the wheel, which then settles on the
 * nearest item; each change of the current item goes to the changing listeners.
 */
public class WheelView extends View
{
	private static final int TEXT_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final Scroller mScroller;
	private final List<WheelChangeListener> mChangingListeners = new ArrayList<WheelChangeListener>();
	private ArrayWheelAdapter<?> mAdapter;
	private VelocityTracker mVelocityTracker;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	/** How far the wheel is turned past the current item, in pixels (down is positive). */
	private int mScrollOffset;
	private float mLastY;
	private int mLastScrollerY;

	private final Runnable mScrollStep = new Runnable()
	{
		@Override
		public void run()
		{
			// The scroller reports an absolute Y, so only the change since the last step is
			// applied.
			boolean running = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			scrollBy(y - mLastScrollerY);
			mLastScrollerY = y;
			if (running && !mScroller.isFinished())
			{
				post(this);
			}
			else if (mScrollOffset != 0)
			{
				// A fling that ends off centre snaps back. The settle itself ends at offset 0,
				// which stops the loop.
				settle();
			}
		}
	};

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mScroller = new Scroller(context);
		mTextPaint.setColor(TEXT_COLOR);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(LINE_COLOR);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter)
	{
		mAdapter = adapter;
		mTextPaint.setTextSize(adapter.getTextSize());
		// A new adapter starts at item 0 without telling the listeners.
		mCurrentItem = 0;
		mScrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener)
	{
		mChangingListeners.add(listener);
	}

	/**
	 * How many items show at once (the current one in the middle).
	 */
	public void setVisibleItems(int count)
	{
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem()
	{
		return mCurrentItem;
	}

	public void setCurrentItem(int index)
	{
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
		{
			return;
		}
		mScroller.forceFinished(true);
		mScrollOffset = 0;
		// The index is clamped to the items, and listeners hear of it only when it really changes.
		changeCurrentItem(Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index)));
		invalidate();
	}

	private void changeCurrentItem(int index)
	{
		if (index != mCurrentItem)
		{
			int old = mCurrentItem;
			mCurrentItem = index;
			for (WheelChangeListener listener : mChangingListeners)
			{
				listener.onChanged(this, old, index);
			}
		}
	}

	private int itemHeight()
	{
		// Each row is twice the text size. 36px text gives 72px rows.
		return (int) (mTextPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: 5 visible items of 72px ask for 360px plus padding.
		int height = itemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mAdapter == null)
		{
			return;
		}
		int itemHeight = itemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Shifts the text so the middle of its ascent and descent sits on y.
		float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
		// One extra item is drawn on each side so items scrolling in show. With 5 visible items, i
		// runs from -3 to 3.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++)
		{
			int index = mCurrentItem + i;
			if (index < 0 || index >= mAdapter.getItemsCount())
			{
				continue;
			}
			// A positive offset moves every item up.
			float y = centerY + i * itemHeight - mScrollOffset;
			// Fully opaque in the middle, fading to a quarter at the edges.
			float distance = Math.min(1f, Math.abs(y - centerY) / (half * itemHeight));
			mTextPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
			canvas.drawText(mAdapter.getItemText(index), centerX, y + baseline, mTextPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
	}

	/**
	 * Turns the wheel by dy pixels (positive brings later items up), moving the current item when
	 * the turn passes half an item; it stops at the first and the last item.
	 */
	private void scrollBy(int dy)
	{
		int itemHeight = itemHeight();
		int count = mAdapter.getItemsCount();
		int offset = mScrollOffset + dy;
		int index = mCurrentItem;
		// Past half an item, the turn hands over to the next item. With 72px items, offset 40
		// becomes the next item at -32.
		while (offset > itemHeight / 2 && index < count - 1)
		{
			offset -= itemHeight;
			index++;
		}
		while (offset < -itemHeight / 2 && index > 0)
		{
			offset += itemHeight;
			index--;
		}
		// The wheel cannot turn beyond the first or the last item.
		if (index == 0 && offset < 0 || index == count - 1 && offset > 0)
		{
			offset = 0;
		}
		mScrollOffset = offset;
		changeCurrentItem(index);
		invalidate();
	}

	/**
	 * Turns the wheel back to stand on the current item.
	 */
	private void settle()
	{
		mLastScrollerY = 0;
		// Turns by -offset over 200ms, starting from 0 to match mLastScrollerY.
		mScroller.startScroll(0, 0, 0, -mScrollOffset, 200);
		post(mScrollStep);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
		{
			return false;
		}
		if (mVelocityTracker == null)
		{
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			// A touch stops any fling or settle already running.
			mScroller.forceFinished(true);
			removeCallbacks(mScrollStep);
			mLastY = event.getY();
			// Keeps scrolling parents from taking the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive turn, bringing later items up.
			scrollBy((int) (mLastY - event.getY()));
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getYVelocity();
			// The tracker is released at the end of the gesture, and the next touch obtains a new
			// one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mLastScrollerY = 0;
			// Velocity is negated so that flinging up advances the items. The loose bounds let the
			// fling run freely, and scrollBy enforces the ends.
			mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			post(mScrollStep);
			break;
		default:
			break;
		}
		return true;
	}
}
