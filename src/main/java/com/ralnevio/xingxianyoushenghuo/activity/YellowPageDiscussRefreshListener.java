/*
 * Connects the comment list's pull gestures to the activity: pulling down stamps the last-updated
 * label and calls onDownToRefresh, pulling up calls onUpToRefresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 黄页评论列表刷新回调监听器
 */
class YellowPageDiscussRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussRefreshListener(YellowPageDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the pull-down path updates the label; pull-up leaves it unchanged.
        String label = DateUtils.getRefreshTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.onDownToRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onUpToRefresh();
    }
}
