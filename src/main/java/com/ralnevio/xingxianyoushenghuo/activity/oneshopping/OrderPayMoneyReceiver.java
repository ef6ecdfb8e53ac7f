package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 余额更新广播: after a recharge the balance is asked for again.
 */
class OrderPayMoneyReceiver extends BroadcastReceiver {

	final OneShoppingOrderPayActivity activity;

	OrderPayMoneyReceiver(OneShoppingOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast this receiver gets asks for the balance; the intent's contents are not
		// read.
		activity.queryMyBalanceThread();
	}
}
