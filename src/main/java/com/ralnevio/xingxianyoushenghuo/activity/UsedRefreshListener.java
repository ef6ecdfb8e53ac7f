/*
 * Pull-to-refresh handler for the used list. Pulling down stamps the refresh time, resets page to
 * 0 and reloads; pulling up loads using the current page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UsedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyUsedActivity activity;
	UsedRefreshListener(MyUsedActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
		// page is reset before getUsedListData so the reload starts from the first page.
		activity.page=0;
		activity.getUsedListData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getUsedListData();
	}
}
