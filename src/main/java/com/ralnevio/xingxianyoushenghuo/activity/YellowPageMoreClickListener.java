/*
 * Title bar "more" click handler for the detail page that passes the activity's title bar layout
 * to showMoreItem, ignoring the click's view and arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

/**
 * 黄页详情页面分享和收藏点击响应监听器
 */
class YellowPageMoreClickListener implements OnMoreClickListener {
    final YellowPageDetailActivity activity;

    YellowPageMoreClickListener(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object[] objects) {
        activity.showMoreItem(activity.mTitleBarLayout);
    }
}
