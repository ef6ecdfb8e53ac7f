/*
 * Title bar publish button handler for the second-hand category list: it opens UsedPublishActivity
 * only when isLogined() returns true, and otherwise does nothing further here.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 自定义的二手分类列表发布按钮点击监听器
 */
class UsedSortAddClickListener implements OnViewClickListener {
    final UsedSortListActivity activity;

    UsedSortAddClickListener(UsedSortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        if (activity.isLogined()) {
            activity.showActivity(activity.mActivity, UsedPublishActivity.class);
        }
    }
}
