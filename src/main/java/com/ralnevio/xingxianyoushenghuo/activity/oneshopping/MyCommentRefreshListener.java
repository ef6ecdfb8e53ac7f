/*
 * Drives the paging of the user's own comments: both pulls call the activity's getEndListDatas,
 * and they differ only in whether the page counter is reset first.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * 我的晒单刷新: pull-down loads from the first page again, pull-up the next page.
 */
class MyCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final OneShoppingMyCommentActivity activity;

	MyCommentRefreshListener(OneShoppingMyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh header shows when the list was last updated.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(activity.mContext));
		// The page is reset before the load so the request starts over from the first page.
		activity.page = 0;
		activity.getEndListDatas();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is left as the activity holds it, so the load continues from there.
		activity.getEndListDatas();
	}
}
