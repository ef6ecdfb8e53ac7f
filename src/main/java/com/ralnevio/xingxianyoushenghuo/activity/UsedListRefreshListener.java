/*
 * Handles pull to refresh on the list screen. Pulling down stamps the time label, resets page to 0
 * and reloads. Pulling up calls getUsedListData() again with page left unchanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UsedListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final UsedListActivity activity;
    UsedListRefreshListener(UsedListActivity activity ){
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.getCurrentTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Without this reset, a pull down would reload from whatever page was last reached.
        activity.page = 0;
        activity.getUsedListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getUsedListData();
    }
}
