package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * Pull down reloads the barred users from the first page (the list is emptied first, as pages
 * are appended), pull up loads the next page.
 */
class BannedListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumBannedListActivity activity;

	BannedListRefreshListener(ForumBannedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(activity.mContext));
		// The page is reset and the list emptied before the request. Otherwise the first page
		// would be appended after the old rows.
		activity.mPage = 0;
		activity.bannedListBeanList.clear();
		activity.getBBsforbidListThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// mPage is not changed here; which page comes next is up to getBBsforbidListThread.
		activity.getBBsforbidListThread();
	}
}
