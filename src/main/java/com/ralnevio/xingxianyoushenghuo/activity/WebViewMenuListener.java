/*
 * Handles the web page's menu: type 1001 calls shareApp and returns true to mark the item handled;
 * every other type returns false.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class WebViewMenuListener implements MenuItemSelectListener {
    final WebViewActivity activity;

    WebViewMenuListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int position) {
        if (item.getType() == 1001) {
            activity.shareApp();
            return true;
        }
        return false;
    }
}
