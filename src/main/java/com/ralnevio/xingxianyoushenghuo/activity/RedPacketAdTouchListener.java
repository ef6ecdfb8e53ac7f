/*
 * Pauses the red packet ad carousel while a finger is on it: any touch action other than ACTION_UP
 * cancels the roll timer, and ACTION_UP starts it again.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.MotionEvent;
import android.view.View;

class RedPacketAdTouchListener implements View.OnTouchListener {
    final RedPacketMainActivity activity;

    RedPacketAdTouchListener(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.setRollTimerTask();
        } else {
            activity.cancelRollTimeTask();
        }
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
