/*
 * Keeps the ad carousel's dot indicators in step with the page shown: on each page change it
 * lights the new page's dot, dims the previous one and records the new index in the fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.support.v4.view.ViewPager;

class ForumAdPageChangeListener implements ViewPager.OnPageChangeListener {
    final ForumMainFragment fragment;

    ForumAdPageChangeListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        fragment.mAdOvalLayout.getChildAt(pos).setEnabled(true);
        fragment.mAdOvalLayout.getChildAt(fragment.adLastPosition).setEnabled(
                false);
        // adLastPosition is shared with ForumAdRollRunnable, which reads it to pick the next page,
        // so it has to be updated here on every page change.
        fragment.adLastPosition = pos;

    }
}
