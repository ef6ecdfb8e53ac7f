/*
 * Drives paging of the dynamic feed from pull-to-refresh gestures on its list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TakeAwayDynamicFragment fragment;

    DynamicRefreshListener(TakeAwayDynamicFragment takeAwayDynamicFragment) {
        this.fragment = takeAwayDynamicFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down stamps the last-updated label and resets mPage to 0 before fetching; pull-up
        // calls the same fetch with mPage left as it is.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getUpdateTime(this.fragment.mContext));
        this.fragment.mPage = 0;
        this.fragment.getDynamicThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.getDynamicThread();
    }
}
