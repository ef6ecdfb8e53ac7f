/*
 * Keeps the ad indicator dots in step with the pager. On each page selection it enables the dot at
 * the new position, disables the dot at the previous one, and records the new position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v4.view.ViewPager;

class RedPacketPageChangeListener implements ViewPager.OnPageChangeListener {
    final RedPacketMainActivity activity;

    RedPacketPageChangeListener(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.adOvalLayout.getChildAt(position).setEnabled(true);
        activity.adOvalLayout.getChildAt(activity.adLastPosition)
                .setEnabled(false);
        // adLastPosition is also the value RedPacketMainHandler reads to choose the next page when
        // the carousel rolls.
        activity.adLastPosition = position;
    }
}
