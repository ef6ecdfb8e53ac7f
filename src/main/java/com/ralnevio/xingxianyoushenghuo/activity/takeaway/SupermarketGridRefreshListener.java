/*
 * Handles pull-to-refresh gestures on the supermarket goods grid: pull-down only stamps the
 * current time and finishes, while pull-up asks the activity for more market data.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SupermarketGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final SupermarketMainActivity activity;

    SupermarketGridRefreshListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Nothing is reloaded on pull-down; the label is updated and the refresh spinner is closed
        // at once.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime(activity.mContext));
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Passing null leaves it to requestMarketData to choose which data to load.
        activity.requestMarketData(null);
    }
}
