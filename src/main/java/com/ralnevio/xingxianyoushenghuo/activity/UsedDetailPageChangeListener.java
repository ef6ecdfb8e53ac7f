package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the picture counter and the arrow's position in step with the used item picture pager.
 */
class UsedDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final UsedDetailActivity activity;

    UsedDetailPageChangeListener(UsedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Scroll progress is not used; the counter changes only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based; selPosition is where the arrow moves on from.
        activity.selPosition = position;
        activity.current_pic.setText(String.valueOf(position + 1));
    }
}
