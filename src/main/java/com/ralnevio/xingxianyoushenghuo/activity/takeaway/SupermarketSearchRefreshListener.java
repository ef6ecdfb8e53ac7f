package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles pull gestures on the search result list: pull-down only refreshes the last-updated
 * label, and pull-up starts the search activity's search thread to load results.
 */
class SupermarketSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SupermarketSearchActivity activity;

    SupermarketSearchRefreshListener(SupermarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the label text changes here; no search is started on pull-down.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime(activity.mContext));

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-up is the only gesture here that starts a search.
        activity.searchInfoThread();
    }
}
