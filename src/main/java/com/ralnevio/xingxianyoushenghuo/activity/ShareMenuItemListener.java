/*
 * Handles the detail screen's menu. Only item type 1001 is acted on: it calls share() and returns
 * true to mark the selection as handled, while every other type returns false.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class ShareMenuItemListener implements MenuItemSelectListener{
    final UsedDetailActivity activity;
    ShareMenuItemListener(UsedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemSelected(OMenuItem item, int menuIndex) {
        boolean ret = false;
        switch (item.getType()){
            // share menu entry
            case 1001:
                activity.share();
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }
}
