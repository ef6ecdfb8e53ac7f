/*
 * Pull listener for the points mall grid. Pulling down stamps the last-updated time and calls
 * onPullToDownRefresh, and pulling up calls onPullToUpRefresh. Page handling is left to those two
 * activity methods.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralGridPullListener implements PullToRefreshBase.OnRefreshListener2<GridView>{

	final IntegralShoppingMallActivity activity;
	
	IntegralGridPullListener(IntegralShoppingMallActivity context){
		this.activity = context;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTime(activity.mContext));
		activity.onPullToDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.onPullToUpRefresh();
	}
	
}
