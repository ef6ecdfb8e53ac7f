/*
 * On a click of the title bar cart, opens the shopping cart screen only when the activity reports
 * a logged-in user; otherwise the click does nothing here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewActionListener;

/**
 * 购物车的点击事件
 */
class OneShoppingShopCartClickListener implements OnViewActionListener {

    final OneShoppingDetailActivity activity;

    OneShoppingShopCartClickListener(OneShoppingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... objs) {
        if (activity.isLogined()){
            activity.showActivity(activity, OneShoppingShopCartActivity.class);
        }
    }
}
