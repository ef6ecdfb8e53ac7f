/*
 * Wraps the given adapter in MenuAdapter so that each row becomes a SwipeMenuLayout with a menu
 * filled by the creator, and handles horizontal drags itself. trackSwipe is fed from both
 * onInterceptTouchEvent and onTouchEvent. It records the row under the press and starts a swipe
 * once the finger moves sideways past the touch slop. While the finger drags it sets that row's
 * offset, and on release it animates the row open or closed. mOpenRow holds the single open row; a
 * new press outside its buttons closes it, and mClosingGesture then makes the list swallow the
 * rest of that gesture.
 */
package com.ralnevio.xingxianyoushenghuo.view.swipe.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left under a sideways swipe to show a menu of buttons (made for each
 * row by the SwipeMenuCreator). A swipe past half the menu opens it, else it closes; one menu is
 * open at a time, and a touch anywhere else closes it. A tapped button goes to the
 * OnMenuItemClickListener; unless that returns true, the menu then closes.
 */
public class SwipeMenuListView extends ListView
{
	public interface OnMenuItemClickListener
	{
		/**
		 * @return true to keep the menu open
		 */
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener
	{
		public void onSwipeStart(int position);

		public void onSwipeEnd(int position);
	}

	public interface OnMenuStateChangeListener
	{
		public void onMenuOpen(int position);

		public void onMenuClose(int position);
	}

	/**
	 * Minimum sideways travel in pixels before a drag counts as a swipe.
	 */
	private final int mTouchSlop;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;
	private OnMenuStateChangeListener mOnMenuStateChangeListener;
	/**
	 * The row whose menu is open, or null; a row that is swiped open is recorded here and is
	 * cleared when it closes or is recycled.
	 */
	private SwipeMenuLayout mOpenRow;
	/**
	 * Row under the current press, or null when the press hits no SwipeMenuLayout.
	 */
	private SwipeMenuLayout mTouchRow;
	private float mDownX;
	private float mDownY;
	/**
	 * Offset the touched row had at the press, so dragging an already open row continues from its
	 * open position.
	 */
	private int mStartOffset;
	private boolean mSwiping;
	/** The gesture only closed an open menu; the list ignores the rest of it. */
	private boolean mClosingGesture;

	private final SwipeMenuLayout.OnItemClick mItemClick = new SwipeMenuLayout.OnItemClick()
	{
		@Override
		public void onItemClick(SwipeMenuLayout layout, int index)
		{
			boolean keepOpen = mOnMenuItemClickListener != null
					&& mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
			// A true result from the listener leaves the menu open; otherwise only the row
			// recorded as open is closed.
			if (!keepOpen && layout == mOpenRow)
			{
				closeOpenRow();
			}
		}
	};

	public SwipeMenuListView(Context context)
	{
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator)
	{
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener)
	{
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener)
	{
		mOnSwipeListener = listener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener)
	{
		mOnMenuStateChangeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// A null adapter passes through unwrapped, which clears the list.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private void closeOpenRow()
	{
		if (mOpenRow != null)
		{
			SwipeMenuLayout row = mOpenRow;
			// Cleared before the listener runs, so the listener sees no open row and a further
			// closeOpenRow call does nothing.
			mOpenRow = null;
			row.smoothClose();
			if (mOnMenuStateChangeListener != null)
			{
				mOnMenuStateChangeListener.onMenuClose(row.getPosition());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			// The press goes to trackSwipe first so that mTouchRow is known for the test below.
			trackSwipe(event);
			// A touch outside the open row's buttons closes it and does nothing else.
			if (mOpenRow != null && (mTouchRow != mOpenRow
					|| event.getX() < mOpenRow.getWidth() - mOpenRow.getOffset()))
			{
				// The buttons span x from width - offset to width: on a 480px row opened by 160, a
				// press at x=300 closes the row, while one at x=400 passes on to the button.
				closeOpenRow();
				mClosingGesture = true;
				// Intercepting on the press sends the rest of the gesture to onTouchEvent, where
				// mClosingGesture drops it.
				return true;
			}
			mClosingGesture = false;
		}
		else if (trackSwipe(event))
		{
			// Once a move turns into a swipe, intercepting takes the gesture away from the row's
			// child views.
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every event of a closing gesture is consumed until the gesture ends with an up or a
		// cancel.
		if (mClosingGesture)
		{
			if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			{
				mClosingGesture = false;
			}
			return true;
		}
		// Lets the branch below act only on the event that turns a swipe on.
		boolean wasSwiping = mSwiping;
		if (trackSwipe(event))
		{
			if (!wasSwiping)
			{
				// The list lets go of the press and scroll it had started with this gesture.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				// The copy comes from obtain, so it is recycled here; the original event is not
				// altered.
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Follows a sideways swipe of a row.
	 *
	 * @return true while the event belongs to a swipe
	 */
	private boolean trackSwipe(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mSwiping = false;
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position gives the child index: position 12 with 10 first visible is child 2.
			int position = pointToPosition((int) mDownX, (int) mDownY);
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			mTouchRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
			mStartOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mDownX;
			float dy = event.getY() - mDownY;
			// Example with a slop of 16: dx=20, dy=10 starts a swipe, while dx=20, dy=25 does not;
			// a row with no buttons never starts one.
			if (!mSwiping && mTouchRow != null && mTouchRow.getMenu().getMenuItems().size() > 0
					&& Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy))
			{
				mSwiping = true;
				// Stops ancestors from intercepting while the row follows the finger.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (mOnSwipeListener != null)
				{
					mOnSwipeListener.onSwipeStart(mTouchRow.getPosition());
				}
			}
			if (mSwiping)
			{
				// Dragging left makes dx negative and raises the offset: a closed row dragged 50px
				// left gets offset 50, and setOffset caps it at the menu width.
				mTouchRow.setOffset(mStartOffset - (int) dx);
			}
			return mSwiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mSwiping)
			{
				return false;
			}
			mSwiping = false;
			int swiped = mTouchRow.getPosition();
			// Example with a 160px menu: an offset of 81 opens the row, and 80 closes it.
			if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2)
			{
				mTouchRow.smoothOpen();
				// onMenuOpen fires only when this row was not already recorded as open.
				if (mOpenRow != mTouchRow)
				{
					mOpenRow = mTouchRow;
					if (mOnMenuStateChangeListener != null)
					{
						mOnMenuStateChangeListener.onMenuOpen(swiped);
					}
				}
			}
			else
			{
				mTouchRow.smoothClose();
				if (mOpenRow == mTouchRow)
				{
					mOpenRow = null;
				}
				// onMenuClose fires on every release that closes the row, even when the row was
				// not open before the drag.
				if (mOnMenuStateChangeListener != null)
				{
					mOnMenuStateChangeListener.onMenuClose(swiped);
				}
			}
			if (mOnSwipeListener != null)
			{
				mOnSwipeListener.onSwipeEnd(swiped);
			}
			return true;
		default:
			// Other actions, such as an extra pointer, belong to the swipe only while one is
			// running.
			return mSwiping;
		}
	}

	/**
	 * Wraps each row view of the given adapter in a SwipeMenuLayout with its menu.
	 */
	private class MenuAdapter implements WrapperListAdapter
	{
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter)
		{
			mAdapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter()
		{
			return mAdapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SwipeMenuLayout layout;
			// A recycled row has its open state dropped and its offset reset at once; the wrapped
			// adapter then rebinds the old content view, and a different returned view replaces
			// it.
			if (convertView instanceof SwipeMenuLayout)
			{
				layout = (SwipeMenuLayout) convertView;
				if (layout == mOpenRow)
				{
					mOpenRow = null;
				}
				layout.closeNow();
				View content = mAdapter.getView(position, layout.getContentView(), parent);
				if (content != layout.getContentView())
				{
					layout.setContentView(content);
				}
			}
			else
			{
				// The menu is built only when a new layout is created; a recycled row keeps its
				// menu, so the creator runs once per layout rather than once per position.
				SwipeMenu menu = new SwipeMenu(getContext());
				if (mMenuCreator != null)
				{
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent), menu, mItemClick);
			}
			// Set on every bind so that clicks and listeners report the current adapter position.
			layout.setPosition(position);
			return layout;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position)
		{
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount()
		{
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position)
		{
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds()
		{
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position)
		{
			// View types pass through unchanged, so the list recycles a row only for a position
			// whose content uses the same type.
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount()
		{
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty()
		{
			return mAdapter.isEmpty();
		}
	}
}
