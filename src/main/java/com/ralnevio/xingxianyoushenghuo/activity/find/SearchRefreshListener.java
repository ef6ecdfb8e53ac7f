/*
 * Pull-to-refresh handler for the product search list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FindMerchantShopSearchActivity activity;
	
	SearchRefreshListener(FindMerchantShopSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down only refreshes the last-updated label; it neither re-runs the search nor
		// resets any state.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(activity.mContext));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up passes control to the activity's setProdSearch.
		activity.setProdSearch();
	}

}
