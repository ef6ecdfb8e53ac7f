/*
 * Chooses how the comment page goes back: with no connection it simply finishes, otherwise it goes
 * through comeBackIntent.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * 黄页评论页面向上导航按钮点击响应监听器
 */
class YellowPageDiscussBackListener implements OnBackClickListener {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussBackListener(YellowPageDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object[] params) {
        // 无网络连接 直接返回详情页面
        if (!activity.enableNetwork()) {
            activity.finishActivity(activity.mActivity);
        } else {
            // comeBackIntent is also what YellowPageDiscussBackConfirmListener runs after closing
            // its dialog.
            activity.comeBackIntent();
        }
    }
}
