/*
 * Adds one shop menu product to the cart on click. It is skipped when isoverwithshop reports that
 * the cart cannot take it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;

class MenuProductAddListener implements View.OnClickListener {

	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	final TakeawayShopProdBean bean;
	MenuProductAddListener(TakeAwayShopMenuFragment fragment, TakeawayShopProdBean bean) {
		takeAwayShopMenuFragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (!takeAwayShopMenuFragment.isoverwithshop()) {
			// The second argument is null for a plain add from the product row.
			takeAwayShopMenuFragment.addToShopcart(bean, null);
		}
	}
}
