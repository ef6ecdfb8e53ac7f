/*
 * Clears the shop menu cart when an order-success broadcast arrives. The action must match and the
 * shop id extra must be non-empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class ShopMenuOrderSuccessReceiver extends BroadcastReceiver {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	ShopMenuOrderSuccessReceiver(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.broadcast"
				.equals(intent.getAction())) {
			// The shop id is only checked for emptiness, not compared with the fragment's own
			// shop.
			if (!StringUtils.isEmpty(intent
					.getExtras()
					.getString(
							"com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.data.shopid"))) {
				takeAwayShopMenuFragment.clearMainShopcart();
			}
		}
	}
}
