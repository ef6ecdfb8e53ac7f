/*
 * Returns false for every selection, whatever the item or index; the activity it keeps is never
 * read here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

/**
 * 菜单项的点击监听，不处理任何菜单项
 */
class OneShoppingMenuItemListener implements MenuItemSelectListener{
    final OneShoppingDetailActivity activity;

    OneShoppingMenuItemListener(OneShoppingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemSelected(OMenuItem omi, int index) {
        return false;
    }
}
