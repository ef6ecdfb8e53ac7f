/*
 * List-view counterpart of ShopGridRefreshListener. Pull-down refreshes the last-updated label and
 * then restarts through onPullToDownRefresh; pull-up calls loadData. Both layouts therefore page
 * through the same methods on the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FindShopListActivity activity;
	
	ShopListRefreshListener(FindShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(activity.mContext));
		activity.onPullToDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadData();
	}

}
