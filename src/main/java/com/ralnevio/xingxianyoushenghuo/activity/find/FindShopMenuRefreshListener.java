/*
 * Connects the pull-to-refresh grid to the fragment. Pulling down stamps the header with the
 * last-updated time from DateUtils and then calls the fragment's refresh, while pulling up asks
 * the fragment for more shops through getShopList.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindShopMenuRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>
{
	final FindShopMenuFragment fragment;

	FindShopMenuRefreshListener(FindShopMenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		String label = DateUtils.getLastUpdatedTime(fragment.mContext);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		fragment.onPullToDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		fragment.getShopList();
	}
}
