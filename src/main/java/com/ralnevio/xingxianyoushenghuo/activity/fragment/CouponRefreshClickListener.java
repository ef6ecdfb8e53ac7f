/*
 * Click handler that makes any view it is attached to reload the coupon list through the
 * fragment's refreshData.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

class CouponRefreshClickListener implements View.OnClickListener
{

    final MineCouponFragment fragment;

    CouponRefreshClickListener(MineCouponFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.refreshData();
    }

}
