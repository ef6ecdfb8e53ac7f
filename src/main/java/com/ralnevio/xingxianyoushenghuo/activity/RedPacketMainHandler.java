/*
 * Runs two UI updates for the red packet main screen on the handler's thread. Message 1021
 * recolors the title bar from the scroll position. Message 1022 moves the ad pager forward one
 * page and wraps back to the start.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.R;

class RedPacketMainHandler extends Handler {
    final RedPacketMainActivity activity;

    RedPacketMainHandler(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1021:
                /**
                 * 标题滑动监听
                 */
                if (activity.mScrollView.getScrollY() >= activity.parentLayout.getHeight()
                        - activity.titleHeight) {
                    activity.redpacketBaseTitle.setBackgroundColor(activity.getResources().getColor(R.color.red_fe));
                } else {
                    activity.redpacketBaseTitle.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                }
                break;
            case 1022:
                /** 广告轮播启动 **/
                if (activity.adLastPosition + 1 < activity.mPlannedList.size()) {
                    activity.mAdViewPager.setCurrentItem(
                            activity.adLastPosition + 1);
                } else {
                    // With 3 planned ads and a last position of 2, 2 + 1 equals 3, so the pager
                    // wraps to page 0. A last position past the end of the list changes nothing.
                    if (activity.adLastPosition + 1 == activity
                            .mPlannedList
                            .size()) {
                        activity.mAdViewPager.setCurrentItem(0);
                    }
                }
                break;
        }
    }
}
