/*
 * Drives the recommend fragment's pull-to-refresh scroll view. Pulling down sets the last-updated
 * label and calls loadData(true), and pulling up calls loadData(false).
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindRecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    final FindRecommendFragment fragment;
    FindRecommendRefreshListener(FindRecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdateLabel(fragment.mContext));
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The flag passed to loadData is true only for pull-down, and only pull-down updates the
        // label.
        fragment.loadData(false);
    }
}
