/*
 * Refreshes the supermarket cart state for any message. msg.what is not checked: it recalculates
 * the cart count, then redraws the product list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Handler;
import android.os.Message;

class SupermarketHandler extends Handler {
	final SupermarketMainActivity supermarketMainActivity;
	SupermarketHandler(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The count is recalculated before the adapter refresh, so redrawn rows and the total
		// agree.
		supermarketMainActivity.caluteShopcartCount();
		supermarketMainActivity.marketShopAdapter.notifyDataSetChanged();
	}
}
