/*
 * Maps the house detail overflow menu's item types to actions.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;

class HouseDetailMenuListener implements MenuItemSelectListener {
    final HouseDetailActivity activity;

    HouseDetailMenuListener(HouseDetailActivity houseDetailActivity) {
        this.activity = houseDetailActivity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int itemPosition) {
        boolean ret = true;
        // Type 1001 shares and 1009 collects. Any other type returns false, which reports the tap
        // as not handled by this listener.
        switch (item.getType()) {
            case 1001:
                this.activity.share();
                break;
            case 1009:
                this.activity.collection();
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }
}
