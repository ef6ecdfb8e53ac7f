/*
 * Pull-to-refresh handler for the order list. Pulling down updates the last-refreshed label and
 * calls refresh. Pulling up calls onLoadMore on the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyOrderActivity activity;
	MyOrderRefreshListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		/*刷新时间，更新刷新label*/
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
		// The label is set before refresh, so the header shows the new time while the reload runs.
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.onLoadMore();
	}
}
