/*
 * Pull-to-refresh for the user's forum list: pulling down stamps the refresh time, resets mPage to
 * 0 and reloads, while pulling up reloads and keeps the current page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉/上拉刷新监听
 */
class MyForumRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyForumActivity activity;

	MyForumRefreshListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getRefreshTimeLabel(activity.mContext));
		
		activity.mPage = 0;
		activity.getForumListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// mPage is left untouched here, unlike on the pull-down path.
		activity.getForumListData();
	}
}
