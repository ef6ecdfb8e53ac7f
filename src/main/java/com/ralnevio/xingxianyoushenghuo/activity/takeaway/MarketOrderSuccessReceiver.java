/*
 * Clears the supermarket cart when an order-success broadcast arrives. It acts only when the
 * action matches and the shop id extra is non-empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class MarketOrderSuccessReceiver extends BroadcastReceiver {
	final SupermarketMainActivity supermarketMainActivity;
	MarketOrderSuccessReceiver(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.broadcast"
				.equals(intent.getAction())) {
			// Any non-empty shop id clears the cart; the id is not compared with this screen's
			// shop.
			if (!StringUtils.isEmpty(intent
					.getExtras()
					.getString(
							"com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.data.shopid"))) {
				supermarketMainActivity.clearMainShopcart();
			}
		}
	}
}
