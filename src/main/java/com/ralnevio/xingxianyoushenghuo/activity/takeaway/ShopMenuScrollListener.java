/*
 * Keeps the category list in step with the product list while the user scrolls it. startStatu is
 * -1 when scrolling is idle and 1 while dragging, and settling leaves it as it was.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ShopMenuScrollListener extends RecyclerView.OnScrollListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	ShopMenuScrollListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView,
						   int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// At rest the sync is switched off, so a scroll started by code and settling from idle
			// does not move the category.
			takeAwayShopMenuFragment.startStatu = -1;
		} else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
		} else {
			// Dragging turns the sync on. A fling then settles with the value still 1 and keeps
			// syncing until idle.
			takeAwayShopMenuFragment.startStatu = 1;
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView,
						  int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// scollDy keeps a running total of vertical movement in pixels; dragging down 30 then up
		// 10 leaves 20.
		takeAwayShopMenuFragment.scollDy += dy;
		if (takeAwayShopMenuFragment.startStatu == 1) {
			// Child 0 is the top visible row. Its layout position, say 7, picks the category to
			// highlight.
			View under = takeAwayShopMenuFragment.mContentListView
					.getChildAt(0);
			int nowPosition = takeAwayShopMenuFragment.mContentListView
					.getChildLayoutPosition(under);
			takeAwayShopMenuFragment.scrollToPositionWidthCategory(nowPosition);
		}
	}
}
