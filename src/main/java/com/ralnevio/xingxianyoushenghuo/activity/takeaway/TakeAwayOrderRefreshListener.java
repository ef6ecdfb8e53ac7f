/*
 * Drives paging of the order list through the fragment's shared fields page and status. Pull-down
 * stamps the update label, sets page back to 0 and fetches. Pull-up fetches with whatever page the
 * fragment holds. This class never moves page forward, so the next page only comes if the
 * fragment's own code advances it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * Pull-down reloads the order tab from the first page; pull-up loads its next page.
 */
class TakeAwayOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TakeAwayOrderFragment fragment;

	TakeAwayOrderRefreshListener(TakeAwayOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedTime(fragment.mContext));
		// page must be reset before getData reads it, or the reload would start from the page the
		// list had reached.
		fragment.page = 0;
		fragment.getData(fragment.page, fragment.status);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.getData(fragment.page, fragment.status);
	}
}
