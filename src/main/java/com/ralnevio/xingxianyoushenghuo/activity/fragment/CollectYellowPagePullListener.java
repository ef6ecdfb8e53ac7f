/*
 * Connects pull gestures on the yellow-page list to CollectYellowPageFragment: pulling down
 * updates the last-updated label and calls getYelloPageListData, while pulling up calls
 * refreshData.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

	/**
	 * 刷新监听
	 */
	class CollectYellowPagePullListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		final CollectYellowPageFragment outer;

		CollectYellowPagePullListener(CollectYellowPageFragment outer) {
			this.outer = outer;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.getUpdatedLabel(outer.mContext);
			// The label is updated before the data call, so the header shows the new time for this
			// refresh.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			outer.getYelloPageListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			outer.refreshData();
		}
	}
