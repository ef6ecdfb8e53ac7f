/*
 * Lays out one list row as two children side by side: the content view filling the row, and a
 * horizontal LinearLayout of TextView buttons built from the SwipeMenu, placed just beyond the
 * right edge. onLayout shifts both children left by mOffset, and setOffset clamps that offset to
 * between 0 and the menu width. A drag sets the offset directly; smoothOpen and smoothClose
 * instead run a Scroller whose steps are posted as runnables until the animation ends. A tapped
 * button reports this layout and its own index to the listener passed in.
 */
package com.ralnevio.xingxianyoushenghuo.view.swipe.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's row view, and its menu buttons just past its right
 * edge. The offset (0 closed, the menu's width open) slides both to the left.
 */
class SwipeMenuLayout extends ViewGroup
{
	/** Told when a menu button is tapped: the row's position and the button's index. */
	interface OnItemClick
	{
		void onItemClick(SwipeMenuLayout layout, int index);
	}

	private View mContentView;
	private final SwipeMenu mMenu;
	private final LinearLayout mMenuView;
	private final Scroller mScroller;
	private int mPosition;
	/**
	 * Pixels the row is slid left: 0 shows only the content, and the menu's measured width shows
	 * every button.
	 */
	private int mOffset;

	private final Runnable mAnimationStep = new Runnable()
	{
		@Override
		public void run()
		{
			if (mScroller.computeScrollOffset())
			{
				setOffset(mScroller.getCurrX());
				// Reposts itself every frame until computeScrollOffset reports the scroll done;
				// each step goes through setOffset, so it is clamped and triggers a relayout.
				post(this);
			}
		}
	};

	SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnItemClick listener)
	{
		super(context);
		mContentView = contentView;
		mMenu = menu;
		mScroller = new Scroller(context);
		mMenuView = new LinearLayout(context);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++)
		{
			SwipeMenuItem item = items.get(i);
			TextView button = new TextView(context);
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			button.setTextSize(item.getTitleSize());
			button.setTextColor(item.getTitleColor());
			button.setBackgroundDrawable(item.getBackground());
			// Copied into a final local so that each click listener reports its own button's
			// index.
			final int index = i;
			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listener.onItemClick(SwipeMenuLayout.this, index);
				}
			});
			// Each button takes its item's pixel width, so the menu measured with an unspecified
			// width comes to the sum of the item widths.
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
		addView(mContentView);
		addView(mMenuView);
	}

	View getContentView()
	{
		return mContentView;
	}

	void setContentView(View contentView)
	{
		removeView(mContentView);
		mContentView = contentView;
		// Re-added at index 0 so that the content stays the first child, as the constructor placed
		// it.
		addView(mContentView, 0);
	}

	SwipeMenu getMenu()
	{
		return mMenu;
	}

	int getPosition()
	{
		return mPosition;
	}

	void setPosition(int position)
	{
		mPosition = position;
	}

	int getMenuWidth()
	{
		// Valid only after onMeasure has run; before the first measure it is 0, so setOffset
		// clamps any offset to 0.
		return mMenuView.getMeasuredWidth();
	}

	int getOffset()
	{
		return mOffset;
	}

	boolean isOpen()
	{
		return mOffset > 0;
	}

	void setOffset(int offset)
	{
		// Example: with a 160px menu, an offset of 200 becomes 160 and an offset of -30 becomes 0.
		mOffset = Math.max(0, Math.min(getMenuWidth(), offset));
		requestLayout();
	}

	void smoothOpen()
	{
		animateTo(getMenuWidth());
	}

	void smoothClose()
	{
		animateTo(0);
	}

	void closeNow()
	{
		mScroller.forceFinished(true);
		setOffset(0);
	}

	private void animateTo(int offset)
	{
		mScroller.forceFinished(true);
		// Any running animation is stopped first, so two animations never fight; the scroll then
		// goes from the current offset by the difference over 250 ms, and only X is used.
		mScroller.startScroll(mOffset, 0, offset - mOffset, 0, 250);
		post(mAnimationStep);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		LayoutParams params = mContentView.getLayoutParams();
		// A fixed height in the content's layout params is measured exactly; wrap_content or
		// match_parent (negative values) let the content choose its own height.
		int contentHeightSpec = params != null && params.height >= 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mContentView.measure(widthMeasureSpec, contentHeightSpec);
		int height = mContentView.getMeasuredHeight();
		// The menu takes its natural width and exactly the content's height, so the buttons span
		// the full height of the row.
		mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = getMeasuredWidth();
		// Example: width 480 and offset 160 place the content at -160..320 and the menu at
		// 320..480.
		mContentView.layout(-mOffset, 0, width - mOffset, mContentView.getMeasuredHeight());
		mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(),
				mContentView.getMeasuredHeight());
	}
}
