package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.AbsListView;

/**
 * Keeps the range of grid cells on screen; thumbnails are loaded for that range once the grid is
 * first laid out and again each time scrolling stops.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
	final SelPhotoActivity activity;

	GridScrollListener(SelPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.showItemPic();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.start_index = firstVisibleItem;
		// The end is exclusive and clamped to the item count, so end_index - start_index is the
		// number of cells on screen.
		activity.end_index = Math.min(firstVisibleItem + visibleItemCount, totalItemCount);
		// The first onScroll can come before any cell is laid out. Only the first call with cells
		// visible loads thumbnails; later loads wait for scrolling to stop.
		if (activity.firstGetview && visibleItemCount > 0) {
			activity.firstGetview = false;
			activity.showItemPic();
		}
	}
}
