/*
 * Handles pulls on the board list by calling back into ForumPostMainActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * Pull down reloads the board from the first page, pull up loads the next page.
 */
class PostListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumPostMainActivity activity;

	PostListRefreshListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the last-updated label before reloading.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(activity.mContext));
		// Resets paging so the reply replaces the list.
		activity.mPage = 0;
		activity.pullDownThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Leaves mPage as it is, so pullDownThread sends the page the activity currently holds.
		activity.pullDownThread();
	}
}
