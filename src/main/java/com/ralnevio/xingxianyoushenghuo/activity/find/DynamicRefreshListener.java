/*
 * Pull-to-refresh handler for the merchant dynamic list. Both directions call the fragment's
 * getDynamicThread; they differ only in whether the page counter is reset first.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FindMerchantDynamicFragment fragment;
	
	DynamicRefreshListener(FindMerchantDynamicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(fragment.mContext));
		// Setting mPage to 0 before fetching makes a pull-down reload from the first page, while
		// pull-up keeps the current page.
		fragment.mPage = 0;
		fragment.getDynamicThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.getDynamicThread();
	}

}
