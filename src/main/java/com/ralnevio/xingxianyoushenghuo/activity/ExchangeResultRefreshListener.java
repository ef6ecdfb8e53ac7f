/*
 * Pull-to-refresh handler for the exchange result list. Pulling down stamps the refresh time,
 * resets the page counter to 0 and reloads records. Pulling up requests records at the current
 * page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyMoneyExchangeResultActivity activity;
	ExchangeResultRefreshListener(MyMoneyExchangeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
		// mPage is reset before the request, so exchangeResultRecord starts from the first page;
		// pull-up leaves mPage untouched.
		activity.mPage = 0;
		activity.exchangeResultRecord();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.exchangeResultRecord();
	}
}
