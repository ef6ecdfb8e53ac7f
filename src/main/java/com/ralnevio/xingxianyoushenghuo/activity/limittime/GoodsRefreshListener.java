/*
 * Handles pull gestures on the limited-time product list by calling back into
 * LimittimeGoodsActivity: pulling down reloads from the first page, and pulling up requests the
 * next page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.limittime;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LimittimeGoodsActivity activity;

    GoodsRefreshListener(LimittimeGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateUtils.getCurrentTime(activity.mContext));
        // Setting page to 0 makes dispatchNetResponse clear the old list before it adds the fresh
        // batch.
        activity.page=0;
        activity.getGroupBuyingThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is left as is, because dispatchNetResponse already advanced it after the last full
        // batch.
        activity.getGroupBuyingThread();
    }
}
