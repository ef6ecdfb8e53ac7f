/*
 * Connects the commodity find fragment's pull-to-refresh list to its loaders. Pulling down stamps
 * the last-updated label and reloads the index data, and pulling up fetches the next product list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final FindCommodityFragment fragment;
    FindCommodityRefreshListener(FindCommodityFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdateLabel(fragment.mContext));
        fragment.getProdIndexThread();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up only starts the fetch and leaves the last-updated label as it was.
        fragment.getProdListThread();
    }
}
