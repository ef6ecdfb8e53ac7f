/*
 * Calls the store once the user confirms. It builds a CALL intent with a tel: URI from the shop's
 * telephone and starts it from the fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class StorePhoneCallListener implements ConfirmCallback {
	final TakeAwayStoreFragment takeAwayStoreFragment;
	StorePhoneCallListener(TakeAwayStoreFragment fragment) {
		takeAwayStoreFragment = fragment;
	}
	@Override
	public void onConfirm() {
		// CALL dials straight away rather than showing the dialer, and Android requires the
		// CALL_PHONE permission for it.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:"+takeAwayStoreFragment.outShopBean.telephone));
		takeAwayStoreFragment.startActivity(intent);
	}
}
