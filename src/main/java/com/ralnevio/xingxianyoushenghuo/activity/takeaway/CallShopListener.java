package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * Dials the order's shop once the user confirms; ACTION_CALL needs the CALL_PHONE permission.
 */
class CallShopListener implements ConfirmCallback {
	final TakeAwayOrderDetailsActivity activity;

	CallShopListener(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// comtel goes after "tel:" just as stored. Uri.parse neither checks nor encodes it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.orderBean.comtel));
		// ACTION_CALL throws SecurityException if CALL_PHONE is not granted.
		activity.startActivity(intent);
	}
}
