/*
 * Resets the shop menu's cart when the clear button is pressed. Every product in the popup
 * adapter's data gets a cart count of zero and the given list is emptied. The popup list is
 * redrawn, the main cart view is cleared, and the stored rows for this shop id are deleted before
 * the popup closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;

import java.util.List;

class ClearShopcartClickListener implements View.OnClickListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	final List list;
	ClearShopcartClickListener(TakeAwayShopMenuFragment fragment, List list) {
		takeAwayShopMenuFragment = fragment;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		// The counts are zeroed in the adapter's own items, so the notify below redraws every row
		// with zero.
		for (TakeawayShopProdBean shopProdBean : (List<TakeawayShopProdBean>) takeAwayShopMenuFragment.popListAdater
				.getData()) {
			shopProdBean.setShopcartCount(0);
		}
		list.clear();
		takeAwayShopMenuFragment.popListAdater.notifyDataSetChanged();
		takeAwayShopMenuFragment.clearMainShopcart();
		// The shop id is turned into a string because the delete is keyed on the textual id.
		takeAwayShopMenuFragment.deleteAll(String
				.valueOf(takeAwayShopMenuFragment.shopBean.id));
		takeAwayShopMenuFragment.popupWindow.dismiss();
	}
}
