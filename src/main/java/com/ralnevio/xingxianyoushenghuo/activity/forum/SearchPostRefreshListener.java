/*
 * Handles pulls on the search results by running searchPostData again.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * Pull down searches again from the first page, pull up loads the next page of results.
 */
class SearchPostRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumSearchPostActivity activity;

	SearchPostRefreshListener(ForumSearchPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the last-updated label before searching again.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(activity.mContext));
		// Page 0 means the reply replaces the results.
		activity.mPage = 0;
		activity.searchPostData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Keeps mPage, so the search sends the page the activity currently holds.
		activity.searchPostData();
	}
}
