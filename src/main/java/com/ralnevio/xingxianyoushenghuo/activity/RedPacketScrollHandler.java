/*
 * Handler that waits for the red packet scroll view to stop moving, then colours the title bar
 * red_fe once scrolled past 20 dp and transparent otherwise.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;

class RedPacketScrollHandler extends Handler {
	final MyRedPacketActivity activity;
	RedPacketScrollHandler(MyRedPacketActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// If the saved lastY equals the current offset, scrolling has settled.
			if (activity.lastY == activity.mScrollView.getScrollY()) {
				// The 20 dp threshold is converted to pixels; at density 3 it is 60 px.
				if(activity.mScrollView.getScrollY() > DensityUtils.dpToPx(activity.mContext, 20.0F)) {
					activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(R.color.red_fe));
				}else {
					activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
				}
			} else {
				// While still moving, it saves the offset and checks again in 10 ms, polling until
				// two reads match.
				activity.lastY = activity.mScrollView.getScrollY();
				activity.mHandler.sendEmptyMessageDelayed(0, 10);
			}

		}
	}
}
