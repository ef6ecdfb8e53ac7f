/*
 * Touch listener for the settings screen that never consumes events: returning false lets each
 * touch continue to the view's own handling.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听, 不消费事件
 *
 * @see com.ralnevio.xingxianyoushenghuo.activity.MineSelfSettingActivity
 */
class MineSelfTouchListener implements View.OnTouchListener {

    final MineSelfSettingActivity activity;

    MineSelfTouchListener(MineSelfSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
