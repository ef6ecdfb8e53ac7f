/*
 * Pull-to-refresh callbacks for the not-yet-received red packet detail list. Pulling down updates
 * the last-updated label, resets the page to 0 and calls initDataFromThread. Pulling up calls
 * getListData to load more.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPacketNotGetRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RedPacketNotGetDetailActivity activity;

    RedPacketNotGetRefreshListener(RedPacketNotGetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils
                .getRefreshTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The page is reset before the reload so that fetching starts again from the first page.
        activity.page = 0;
        activity.initDataFromThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getListData();
    }
}
