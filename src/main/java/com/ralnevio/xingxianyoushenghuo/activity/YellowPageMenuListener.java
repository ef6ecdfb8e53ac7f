/*
 * Dispatches the detail page's menu items by type: 1001 calls share and 1009 calls addCollection.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

/**
 * 黄页详情页面功能菜单点击响应函数
 */
class YellowPageMenuListener implements MenuItemSelectListener {
    final YellowPageDetailActivity activity;

    YellowPageMenuListener(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int position) {
        // Starts true and is cleared only in the default branch, so the listener reports an item
        // as handled just for those two types.
        boolean onSelected = true;
        switch (item.getType()) {
            case 1001:
                activity.share();
                break;
            case 1009:
                // 收藏
                activity.addCollection();
                break;
            default:
                onSelected = false;
                break;
        }
        return onSelected;
    }
}
