/*
 * Menu callback that calls share on the recruit detail activity and returns true when the selected
 * item's type is 1001; it returns false for any other item.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;

class RecruitShareListener implements MenuItemSelectListener {
    final RecruitdetailActivity activity;

    RecruitShareListener(RecruitdetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int position) {
        if (item.getType() == 1001) {
            activity.share();
            return true;
        }
        return false;
    }
}
