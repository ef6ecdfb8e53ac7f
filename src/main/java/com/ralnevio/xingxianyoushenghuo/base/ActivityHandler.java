package com.ralnevio.xingxianyoushenghuo.base;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the online and offline codes (3 and 4) by recounting the badge; all other codes are
 * ignored.
 */
class ActivityHandler extends Handler {

	final BaseActivity activity;

	ActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 3: 上线消息, 4: 下线消息
		switch (msg.what) {
			case 3: {
				activity.initNumberView();
			}
			break;
			case 4: {
				activity.initNumberView();
			}
			break;
			default:
				break;
		}
	}
}
