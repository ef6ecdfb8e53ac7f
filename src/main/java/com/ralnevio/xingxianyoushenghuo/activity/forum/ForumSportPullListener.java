/*
 * Pull-to-refresh handler for the sport forum list. Pulling down stamps the refresh-time label and
 * calls pullDownThread, and pulling up calls pullUpThread. Paging and reloading happen inside
 * those activity methods.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumSportPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ForumSportActivity activity;

    ForumSportPullListener(ForumSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is set before the load starts, so it shows while the refresh runs.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatUpdateTime(activity.mContext));
        activity.pullDownThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pullUpThread();
    }
}
