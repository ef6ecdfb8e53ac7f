/*
 * Opens the category grid from the title bar, but only when isNetwork() reports a connection;
 * otherwise the click does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 黄页分类选择点击响应监听
 */
class YellowPageCategoryClickListener implements OnViewClickListener {
    final YellowPageMainActivity activity;

    YellowPageCategoryClickListener(YellowPageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object[] objects) {
        if (activity.isNetwork()) {
            activity.categroryGridView();
        }
    }
}
