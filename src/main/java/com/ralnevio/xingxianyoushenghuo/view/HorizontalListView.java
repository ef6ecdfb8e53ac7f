/*
 * Each layout pass sends every child to the recycle queue and re-measures all items when needed.
 * It then clamps the scroll offset and walks the item widths from that offset, attaching only the
 * items that overlap the visible area. Scrolling only sets mScrollOffset and requests layout.
 * Drags come through the GestureDetector fed by dispatchTouchEvent, and a fling is stepped by a
 * Runnable that reposts itself while the Scroller runs. The adapter observer sets mDataChanged, so
 * the next layout measures again.
 */
package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list whose items stand side by side and scroll horizontally (drag and fling), each as wide as
 * it measures and as tall as the list. Only the items in view are attached; their views are
 * reused. A tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter mAdapter;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Views taken off in layout are handed back to the adapter as convertView, one per getView
	 * call. poll gives null when the queue is empty.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	/** Width of each item, measured once per change of the data. */
	private int[] mItemWidths = new int[0];
	private int mTotalWidth;
	/**
	 * Pixels scrolled from the start. It may be out of range after scrollToOffset, and onLayout
	 * clamps it.
	 */
	private int mScrollOffset;
	/**
	 * The adapter position of child 0, so getPositionForView adds the child index to it.
	 */
	private int mFirstPosition;
	private boolean mDataChanged = true;

	private final DataSetObserver mObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated()
		{
			mDataChanged = true;
			// Unlike onChanged, an invalidated data set also returns to the start.
			mScrollOffset = 0;
			requestLayout();
		}
	};

	private final Runnable mFlingStep = new Runnable()
	{
		@Override
		public void run()
		{
			// This returns false once the fling ends, or after onDown forces it to finish, and
			// that stops the reposting.
			if (mScroller.computeScrollOffset())
			{
				mScrollOffset = mScroller.getCurrX();
				requestLayout();
				post(this);
			}
		}
	};

	public HorizontalListView(Context context)
	{
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// A sideways drag belongs to this list, not to a vertically scrolling parent.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which moves the offset
				// forward.
				scrollToOffset(mScrollOffset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// The velocity is negated because a finger moving right must lower the offset. The
				// fling is bounded to 0..maxOffset().
				mScroller.fling(mScrollOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
				post(mFlingStep);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				for (int i = 0; i < getChildCount(); i++)
				{
					View child = getChildAt(i);
					// Only x is tested, because children fill the whole height.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight())
					{
						int position = getPositionForView(child);
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (mAdapter != null)
		{
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null)
		{
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Views made by the old adapter are dropped so they never reach the new adapter's getView.
		mRecycled.clear();
		removeAllViewsInLayout();
		mScrollOffset = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	/**
	 * Scrolls so that the item at this position starts at the left edge (as far as it can).
	 */
	@Override
	public void setSelection(int position)
	{
		int offset = 0;
		// For widths 100, 80, 120, setSelection(2) gives offset 180. A position past the end sums
		// every width, and layout clamps the result.
		for (int i = 0; i < position && i < mItemWidths.length; i++)
		{
			offset += mItemWidths[i];
		}
		scrollToOffset(offset);
	}

	@Override
	public int getFirstVisiblePosition()
	{
		return mFirstPosition;
	}

	@Override
	public int getPositionForView(View view)
	{
		int index = indexOfChild(view);
		return index < 0 ? INVALID_POSITION : mFirstPosition + index;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean handled = super.dispatchTouchEvent(event);
		// Children see the event first, and the detector sees every event regardless.
		return mGesture.onTouchEvent(event) || handled;
	}

	private int maxOffset()
	{
		// For a total width of 500 and an inner width of 300 this gives 200. Content narrower than
		// the view gives 0.
		return Math.max(0, mTotalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollToOffset(int offset)
	{
		mScrollOffset = offset;
		requestLayout();
	}

	private View obtainView(int position)
	{
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A non-negative width is used exactly. WRAP_CONTENT and MATCH_PARENT are negative, so
		// they measure unbounded and the item takes its natural width. The height is always the
		// inner height.
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
		return child;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++)
		{
			// Every child is queued before removal, so the adds below reuse them.
			mRecycled.offer(getChildAt(i));
		}
		removeAllViewsInLayout();
		if (mAdapter == null)
		{
			return;
		}
		int count = mAdapter.getCount();
		if (mDataChanged || changed || mItemWidths.length != count)
		{
			// Every item is measured once, so the total width (and so the end of scrolling) is known.
			mItemWidths = new int[count];
			mTotalWidth = 0;
			for (int position = 0; position < count; position++)
			{
				View child = obtainView(position);
				mItemWidths[position] = child.getMeasuredWidth();
				mTotalWidth += mItemWidths[position];
				// Views used only for measuring go back to the queue.
				mRecycled.offer(child);
			}
			mDataChanged = false;
		}
		mScrollOffset = Math.max(0, Math.min(maxOffset(), mScrollOffset));
		int x = getPaddingLeft() - mScrollOffset;
		// This is the right edge of the content area in this view's coordinates, and placing stops
		// once x reaches it.
		int width = right - left - getPaddingRight();
		mFirstPosition = 0;
		for (int position = 0; position < count && x < width; position++)
		{
			int itemWidth = mItemWidths[position];
			// Items ending at or before the left padding are skipped. With no padding, offset 150
			// and widths 100, 80: item 0 spans -150..-50 and is skipped, so first = 1. Item 1 is
			// placed at -50.
			if (x + itemWidth <= getPaddingLeft())
			{
				mFirstPosition = position + 1;
			}
			else
			{
				View child = obtainView(position);
				addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams()
						: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
				child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
			x += itemWidth;
		}
		invalidate();
	}
}
