/*
 * Pull-to-refresh handler for the red packet scroll view. Pulling down only updates the
 * last-refreshed label, while pulling up fetches red packet data through the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPacketRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final MyRedPacketActivity activity;
	RedPacketRefreshListener(MyRedPacketActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// No data request happens here, so pulling down leaves the content as it was.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.getMyRedPacketData();
	}
}
