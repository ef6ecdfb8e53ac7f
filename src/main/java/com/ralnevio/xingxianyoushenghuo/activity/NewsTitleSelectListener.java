/*
 * Grid selection handler for news categories. It scrolls the title strip to the chosen slot,
 * highlights it, switches mType to that category's id, shows progress and reloads.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;

class NewsTitleSelectListener implements GridSelectListener {
	final NewsLocalActivity activity;
	NewsTitleSelectListener(NewsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selectPosition) {
		activity.titleRcyLv.scrollToPosition(selectPosition);
		activity.mNewsTitleTypeAdapter.setSelectedPosition(selectPosition);
		// mType must be set before pullDown so the reload uses the new category.
		activity.mType = activity.mNewsTypeList.get(selectPosition).getId();
		activity.showProgressDialog();
		activity.pullDown();
	}
}
