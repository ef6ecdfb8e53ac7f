/*
 * Delayed step of the recharge close flow. It re-enables the bottom bar, hides the progress
 * dialog, broadcasts the balance-reload action locally and finishes the recharge activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class RechargeCloseDelayRunnable implements Runnable {
	final RechargeCloseReceiver receiver;
	RechargeCloseDelayRunnable(RechargeCloseReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.bottomBarView.setEnabled(true);
		receiver.activity.cancelProgressDialog();
		// This is the same action MyMoneyBalanceReceiver listens for; it is sent through
		// LocalBroadcastManager.
		LocalBroadcastManager.getInstance(receiver.activity.mActivity).sendBroadcast(new Intent("csl.recharge.money.broadcast"));
		receiver.activity.finish();
	}
}
