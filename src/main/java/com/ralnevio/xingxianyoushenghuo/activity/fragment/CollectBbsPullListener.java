/*
 * Routes pull-to-refresh gestures on a ListView to the CollectBbsFragment it holds: pulling down
 * first stamps the header's last-updated label from DateUtils and then calls onDownToRefresh,
 * while pulling up calls onUpToRefresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

 	/**
	 * 刷新监听
	 */
	class CollectBbsPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		final CollectBbsFragment outer;

		CollectBbsPullListener(CollectBbsFragment outer) {
			this.outer = outer;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.getUpdatedLabel(outer.mContext);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			outer.onDownToRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			outer.onUpToRefresh();
		}
	}
