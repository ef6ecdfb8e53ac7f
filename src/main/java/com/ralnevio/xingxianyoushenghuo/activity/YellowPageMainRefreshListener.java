/*
 * Connects the main list's pull gestures to the activity: pulling down updates the last-updated
 * label and calls refreshData, pulling up calls getYelloPageListData.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 自定义的黄页大全首页数据刷新回调
 */
class YellowPageMainRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final YellowPageMainActivity activity;

    YellowPageMainRefreshListener(YellowPageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the pull-down path sets the label; refreshData is also what
        // CategoryPopupItemClickListener runs after a category is picked.
        String label = DateUtils.getRefreshTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getYelloPageListData();
    }
}
