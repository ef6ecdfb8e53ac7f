/*
 * Menu callback for the merchant main screen: an item of type 1001 runs the activity's share and
 * is reported as handled, while any other type returns false so the item is not consumed.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class MenuItemClickListener implements MenuItemSelectListener {

	final FindMerchantMainActivity activity;
	
	MenuItemClickListener(FindMerchantMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemSelected(OMenuItem menuItem, int position) {
		int type = menuItem.getType();
		if (type == 1001) {
			activity.share();
			return true;
		}
		return false;
	}

}
