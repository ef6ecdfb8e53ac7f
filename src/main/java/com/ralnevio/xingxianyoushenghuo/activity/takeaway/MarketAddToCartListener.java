/*
 * Adds one supermarket product to the cart on click, unless isoverwithshop reports that the cart
 * may not take it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;

class MarketAddToCartListener implements View.OnClickListener {
	final SupermarketMainActivity supermarketMainActivity;
	final TakeawayShopProdBean bean;
	MarketAddToCartListener(SupermarketMainActivity activity, TakeawayShopProdBean bean) {
		supermarketMainActivity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		// When isoverwithshop returns true the click does nothing.
		if (!supermarketMainActivity.isoverwithshop()) {
			// The null and false arguments are passed as they stand for this plain add.
			supermarketMainActivity.addToShopcart(bean,
					null, false);
		}
	}
}
