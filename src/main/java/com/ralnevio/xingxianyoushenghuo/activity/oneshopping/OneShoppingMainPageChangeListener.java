/*
 * Keeps the ad dot indicators in step with the pager; only page selection is acted on, and the
 * scroll callbacks do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.support.v4.view.ViewPager;

/**
 * 广告轮播
 *
 */
class OneShoppingMainPageChangeListener implements ViewPager.OnPageChangeListener {

    final OneShoppingMainActivity activity;

    OneShoppingMainPageChangeListener(OneShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // The new page's dot is enabled and the previous page's dot, found by adLastPosition, is
        // disabled.
        activity.adOvalLayout.getChildAt(index).setEnabled(true);
        activity.adOvalLayout.getChildAt(activity.adLastPosition).setEnabled(
                false);
        // The main handler reads adLastPosition to pick the next page to roll to, so it must be
        // updated on every selection.
        activity.adLastPosition = index;
    }
}
