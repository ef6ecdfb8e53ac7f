/*
 * Connects the pull-to-refresh comment list to the activity. Pulling down first stamps the
 * last-updated label and then calls onHeaderRefresh; pulling up calls onFooterRefresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProdDetailsCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProdDetailsCommentActivity activity;

    ProdDetailsCommentRefreshListener(ProdDetailsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is set before the refresh call, so it already shows while loading.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(activity.mContext));
        activity.onHeaderRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onFooterRefresh();
    }

}
