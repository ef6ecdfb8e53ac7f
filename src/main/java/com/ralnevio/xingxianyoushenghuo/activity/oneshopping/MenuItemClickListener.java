package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

/**
 * 晒单详情更多菜单: shares the comment on the share item (type 1001); the home and message items
 * are left to the popup.
 */
class MenuItemClickListener implements MenuItemSelectListener {

	final OneShoppingCommentDetailActivity activity;

	MenuItemClickListener(OneShoppingCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemSelected(OMenuItem item, int position) {
		// Returning true tells the popup the item was handled. false lets the popup act on the
		// home and message items itself.
		if (item.getType() == 1001) {
			activity.share(activity.bean);
			return true;
		}
		return false;
	}
}
