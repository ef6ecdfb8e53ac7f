/*
 * Handles pulls on the house detail scroll view. Both directions call the same reload method.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final HouseDetailActivity activity;

    HouseDetailRefreshListener(HouseDetailActivity houseDetailActivity) {
        this.activity = houseDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Only a pull-down updates the "last updated" label before reloading.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedLabel(this.activity.mContext));
        this.activity.getHouseInfoData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pulling up runs the same reload as pulling down. This listener passes no page or offset.
        this.activity.getHouseInfoData();
    }
}
