/*
 * Pull listener for the village list. Pulling down stamps the last-updated label and restarts from
 * page 0, while pulling up calls getVillageList with page as it stands.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseVillagePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HouseVillageActivity activity;

	HouseVillagePullListener(HouseVillageActivity houseVillageActivity) {
		this.activity = houseVillageActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getRefreshTime(activity.mContext));
		// Without this reset a pull-down would re-request whatever page was set last.
		activity.page = 0;
		activity.getVillageList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getVillageList();
	}
}
