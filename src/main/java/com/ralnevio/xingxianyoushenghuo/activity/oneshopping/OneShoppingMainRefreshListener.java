/*
 * Pull-to-refresh callbacks for the main scroll view. Both gestures call the same index loader and
 * differ only in the state set first: pulling down resets page and sets openOnly to 0, while
 * pulling up sets openOnly to 1 and leaves page unchanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听
 *
 */
class OneShoppingMainRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final OneShoppingMainActivity activity;

    OneShoppingMainRefreshListener(OneShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastUpdatedLabel(activity.mContext));
		// 当界面下拉刷新后将页码变为0，并获取所有的接口数据
		activity.page = 0;
        // openOnly is written before each loader call, so the loader sees the mode of the current
        // gesture: 0 here, 1 on pull-up.
        activity.openOnly = 0;
		activity.getOneShoppingIndexThread();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        activity.openOnly = 1;
        activity.getOneShoppingIndexThread();
    }
}
