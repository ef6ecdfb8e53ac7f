/*
 * Pull-to-refresh callbacks for the recommended shop list. Pulling down stamps the last-updated
 * label, resets the page to 0 and reloads. Pulling up calls getRCShopList with the page left as it
 * is, to fetch further entries.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RecommendShopListActivity activity;

    RecommendShopRefreshListener(RecommendShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils
                .getRefreshTimeLabel(activity.mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The page is reset before the request so that the reload starts from the first page.
        activity.page = 0;
        activity.getRCShopList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getRCShopList();
    }
}
