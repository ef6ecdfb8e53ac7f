/*
 * Handles the shop screen's more-menu choices. Type 1001 starts sharing and returns true to mark
 * the choice consumed, and any other type returns false.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class ShopMenuItemSelectListener implements MenuItemSelectListener {
	final TakeAwayShopMainActivity takeAwayShopMainActivity;
	ShopMenuItemSelectListener(TakeAwayShopMainActivity activity) {
		takeAwayShopMainActivity = activity;
	}

	@Override
	public boolean onMenuItemSelected(OMenuItem item, int featureId) {
		switch (item.getType()) {
			case 1001:
				takeAwayShopMainActivity.share();
				return true;
			default:
				return false;
		}
	}
}
