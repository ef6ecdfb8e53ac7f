/*
 * Pull-to-refresh handler for the shop list screen's grid view. Pull-down refreshes the
 * last-updated label and then calls onPullToDownRefresh; pull-up calls loadData.
 * ShopListRefreshListener does the same for the list view, so both layouts page through the same
 * activity methods.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final FindShopListActivity activity;
	
	ShopGridRefreshListener(FindShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(activity.mContext));
		activity.onPullToDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadData();
	}

}
