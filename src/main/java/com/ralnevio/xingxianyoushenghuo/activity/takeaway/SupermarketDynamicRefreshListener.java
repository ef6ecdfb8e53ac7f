/*
 * Forwards a ListView's pull-to-refresh gestures to SupermarketDynamicActivity. Pulling down
 * updates the last-updated label and reloads through getDynamicThread. Pulling up loads more.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SupermarketDynamicRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final SupermarketDynamicActivity activity;
	SupermarketDynamicRefreshListener(SupermarketDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.getLastUpdatedTime(activity.mContext);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The page index is reset before the request so that the reload starts again from page 0.
		activity.mPage = 0;
		activity.getDynamicThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getDynamicThread();
	}
}
