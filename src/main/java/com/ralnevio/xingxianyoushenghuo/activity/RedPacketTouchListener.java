/*
 * Touch listener on the red packet scroll view that starts the scroll-settle check in
 * RedPacketScrollHandler on every move event.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.MotionEvent;
import android.view.View;

class RedPacketTouchListener implements View.OnTouchListener {
	final MyRedPacketActivity activity;
	RedPacketTouchListener(MyRedPacketActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.mHandler.sendEmptyMessageDelayed(0, 10);
		}
		// Returns false so the scroll view still handles the touch and scrolls.
		return false;
	}

}
