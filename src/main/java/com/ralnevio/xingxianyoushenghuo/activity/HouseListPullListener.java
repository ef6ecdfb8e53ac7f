/*
 * Connects the house list's pull gestures to loading. Pulling down updates the last-refreshed
 * label and reloads from page 0, while pulling up loads with page unchanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HouseListActivity activity;

	HouseListPullListener(HouseListActivity houseListActivity) {
		activity = houseListActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getRefreshTime(activity.mContext));
		// The reset comes before getHouseListData so the request starts over at the first page.
		activity.page = 0;
		activity.getHouseListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getHouseListData();
	}
}
