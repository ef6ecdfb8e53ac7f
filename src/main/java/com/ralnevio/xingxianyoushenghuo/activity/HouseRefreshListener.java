/*
 * Pages the house list from pull gestures: pulling down stamps the refresh time, resets the
 * activity's page counter to 0 and reloads, while pulling up reloads with the page left as it is.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新事件
 */
class HouseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyHouseActivity activity;

	HouseRefreshListener(MyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getRefreshTimeLabel(activity.mContext));
		
		activity.page = 0;
		activity.getHouseListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is not reset here, so the fetch runs with whatever page value the activity
		// currently holds.
		activity.getHouseListData();
	}
}
