/*
 * Pull-to-refresh listener for the list in PanicbuyingProListActivity, where both directions call
 * getProList(false).
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PanicbuyingProRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    final PanicbuyingProListActivity activity;

    PanicbuyingProRefreshListener(PanicbuyingProListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pulling down updates the last-updated label and resets page to 0 before loading, so the
        // list starts again from the first page. Pulling up leaves page as it is.
        String refreshTime = DateUtils.getRefreshTime(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
        activity.page = 0;
        activity.getProList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getProList(false);
    }
}
