/*
 * Drives the home page's pull-to-refresh scroll view. Pulling down stamps the time label,
 * refreshes the city news item if it exists and reloads the page data; pulling up loads
 * recommended products.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
    final IndexHomeFragment fragment;

    HomeRefreshListener(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(fragment.mContext));
        // The city news item may be absent, so it is refreshed only when present, using the
        // fragment's current result bean and news type.
        if (fragment.cityNews_item != null)
        {
            fragment.cityNews_item.refresh(fragment.mResultBean, fragment.cityNewsType);
        }

        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        fragment.loadRecommendProductData();
    }

}
