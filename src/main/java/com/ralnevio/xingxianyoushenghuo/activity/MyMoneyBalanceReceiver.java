/*
 * Broadcast receiver that reloads the balance on MyMoneyActivity when the recharge action arrives.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyMoneyBalanceReceiver extends BroadcastReceiver {
	final MyMoneyActivity activity;
	MyMoneyBalanceReceiver(MyMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored. RechargeCloseDelayRunnable sends this same action.
		if(intent.getAction().equals("csl.recharge.money.broadcast")) {
			activity.getMyBalanceCount();
		}
	}
}
