/*
 * Pauses automatic ad rolling while the ad is touched and restarts it when the finger lifts.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.MotionEvent;
import android.view.View;

/**
 * 广告轮播按下抬起监听
 *
 */
class OneShoppingMainTouchListener implements View.OnTouchListener{

    final OneShoppingMainActivity activity;

    OneShoppingMainTouchListener(OneShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		// 设置广告轮播
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.setRollTimerTask();
		} else {
			activity.cancelRollTimeTask();
		}

		// Returning false leaves the event unconsumed, so the pager still receives it and can be
		// swiped.
		return false;
    }
}
