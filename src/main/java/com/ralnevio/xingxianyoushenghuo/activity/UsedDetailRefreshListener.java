/*
 * Both pull directions on the detail screen's scroll view call getusedInfoData().
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UsedDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final UsedDetailActivity activity;
    UsedDetailRefreshListener(UsedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pulling down first stamps the current time as the last-updated label, then reloads.
        String label = DateUtils.getCurrentTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.getusedInfoData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.getusedInfoData();
    }
}
