/*
 * Relays pull-to-refresh gestures to GroupBuyingActivity. Pulling down stamps the last-updated
 * label and restarts from page 0; pulling up requests the page the activity has already advanced
 * to.
 */
package com.ralnevio.xingxianyoushenghuo.activity.groupbuying;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupBuyingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GroupBuyingActivity activity;

	GroupBuyingRefreshListener(final GroupBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getCurrentTimeLabel(activity.mContext));
		// Resetting page first makes the response handler clear the old rows.
		activity.page = 0;
		activity.getGroupBuyingThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getGroupBuyingThread();
	}
}
