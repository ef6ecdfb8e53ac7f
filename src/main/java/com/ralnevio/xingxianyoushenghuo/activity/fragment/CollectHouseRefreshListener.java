/*
 * Links pull-to-refresh gestures to the house fragment. Pulling down stamps the header's
 * last-updated label and calls refreshData; pulling up calls getHouseListData.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectHouseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CollectHouseFragment fragment;

    CollectHouseRefreshListener(CollectHouseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is set before refreshData, so the header shows the new text during this pull.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getUpdateTimeLabel(fragment.mContext));
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull-up path does not touch the label.
        fragment.getHouseListData();
    }
}
