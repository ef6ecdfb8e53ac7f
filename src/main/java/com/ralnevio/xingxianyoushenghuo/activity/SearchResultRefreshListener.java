/*
 * Pull-to-refresh callbacks for search results. Pulling down stamps the last-updated label, resets
 * mPage to 0 and searches again. Pulling up calls searchInfoThread with the page unchanged, to
 * load further results.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.getRefreshTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // mPage is reset before the search so that results restart from the first page.
        activity.mPage = 0;
        activity.searchInfoThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.searchInfoThread();
    }
}
