/*
 * Handler that, after normal dispatch, pushes the activity's current max into roundProgressBar for
 * every message it receives.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class MyMoneyHandler extends Handler{
	final MyMoneyActivity activity;
	MyMoneyHandler(MyMoneyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		activity.roundProgressBar.setProgress(activity.max);
	}
}
