package com.ralnevio.xingxianyoushenghuo.callback;

import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

/**
 * Told which item of a menu popup was chosen; returns true when it handled the item.
 */
public interface MenuItemSelectListener {

	boolean onMenuItemSelected(OMenuItem item, int position);
}
