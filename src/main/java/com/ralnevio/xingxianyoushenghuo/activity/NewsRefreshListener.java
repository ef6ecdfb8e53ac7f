/*
 * Pull-to-refresh handler for the local news list. Pulling down stamps the refresh time and calls
 * pullDown; pulling up calls loadData.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final NewsLocalActivity activity;
	NewsRefreshListener(NewsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> listListView) {
		listListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
		// The title and type selectors use this same pullDown after they change mType.
		activity.pullDown();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> listListView) {
		activity.loadData();
	}
}
