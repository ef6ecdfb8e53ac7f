package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * 中奖记录刷新: pull-down loads from the first page again, pull-up the next page; the pull
 * indicator stands in for the progress dialog.
 */
class MyWinnerRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final OneShoppingMyWinnerRecordActivity activity;

	MyWinnerRecordRefreshListener(OneShoppingMyWinnerRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdatedLabel(activity.mContext));
		// Page is reset to 0 before loading, so the list starts over.
		activity.page = 0;
		// false keeps the progress dialog off, because the pull indicator already shows that
		// loading is under way.
		activity.getEndListDatas(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getEndListDatas(false);
	}
}
