/*
 * Pull-to-refresh callbacks for the ended-group list. Pulling down updates the last-updated label,
 * resets the page and reloads. Pulling up calls the same loader without touching page, so the page
 * it fetches depends on what the activity currently holds.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新事件
 */
class OneShoppingEndRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OneShoppingEndActivity activity;

    OneShoppingEndRefreshListener(OneShoppingEndActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastUpdatedLabel(activity.mContext));
        // The page is reset before the load so the first page is requested again.
        activity.page = 0;
        activity.getEndListDatas();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getEndListDatas();
    }
}
