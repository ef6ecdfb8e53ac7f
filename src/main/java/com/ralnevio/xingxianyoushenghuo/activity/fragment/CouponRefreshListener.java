/*
 * Connects the coupon list's pull-to-refresh gestures to the fragment. Pulling down stamps the
 * last-updated label and reloads through refreshData, while pulling up calls getCouponListData
 * with false.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final MineCouponFragment fragment;

    CouponRefreshListener(MineCouponFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> api)
    {
        // The label is set before the reload starts, so the header shows the time of this refresh.
        api.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(fragment.mContext));
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> api)
    {
        fragment.getCouponListData( false);
    }
    
}
