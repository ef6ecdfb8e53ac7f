/*
 * Receiver on the recharge screen that, on the close action, shows a progress dialog and schedules
 * RechargeCloseDelayRunnable one second later.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class RechargeCloseReceiver extends BroadcastReceiver {
	final MyMoneyRechargeActivity activity;
	RechargeCloseReceiver(MyMoneyRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("csl.recharge.money.close.broadcast")) {
			activity.showProgressDialog("正在努力充值中...");
			// new Handler() binds to the calling thread's looper. The 1000 ms delay keeps the
			// progress dialog visible before the screen closes.
			new Handler().postDelayed(new RechargeCloseDelayRunnable(this), 1000);
		}
	}
}
