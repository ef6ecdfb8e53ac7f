/*
 * Pull listener for the points mall list layout. Pulling down stamps the last-updated time and
 * calls onPullToDownRefresh, and pulling up calls onPullToUpRefresh. The activity methods handle
 * the page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final IntegralShoppingMallActivity activity;
	
	IntegralListPullListener(IntegralShoppingMallActivity context){
		this.activity = context;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTime(activity.mContext));
		activity.onPullToDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.onPullToUpRefresh();
	}

	

	
}
