/*
 * Tracks the current guide page on the activity and shows mBtnGo only on the last page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserGuideActivity activity;

    GuidePageChangeListener(UserGuideActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selposition = position;
        // The last index is resoursImage.length - 1: with 4 images, page 3 shows the button and
        // pages 0 to 2 hide it.
        if (position == (activity.resoursImage.length - 1)) {
            activity.mBtnGo.setVisibility(View.VISIBLE);
        } else {
            activity.mBtnGo.setVisibility(View.GONE);
        }
    }
}
