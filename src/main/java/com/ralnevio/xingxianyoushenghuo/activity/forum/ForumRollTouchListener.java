/*
 * Pauses the ad carousel's timer while a finger is on it and starts it again on release.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.MotionEvent;
import android.view.View;

class ForumRollTouchListener implements View.OnTouchListener {
    final ForumMainFragment fragment;

    ForumRollTouchListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP restarts the timer. DOWN, MOVE and any other action cancel it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.setRollTimerTask();
        } else {
            // cancel
            fragment.cancelRollTimeTask();
        }
        // Returning false lets the ViewPager still get the touch, so manual swiping works.
        return false;
    }
}
