/*
 * Maps a selected menu item's type code to one of three NewsdetailsActivity actions and reports
 * whether the item was handled.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class NewsDetailsMenuListener implements MenuItemSelectListener {

    final NewsdetailsActivity activity;

    NewsDetailsMenuListener(NewsdetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem menu, int index) {
        // Stays true unless the type matches none of 1001, 1009 or 1011, in which case the caller
        // learns the item was not consumed.
        boolean isSelected = true;
        // 分享
        if (menu.getType() == 1001) {
            activity.shareUrl();
        }
        // 加入收藏按钮
        else if (menu.getType() == 1009) {
            activity.addCollection();
        }
        // 跳转评论列表
        else if (menu.getType() == 1011) {
            activity.skipToCommentList();
        } else {
            isSelected = false;
        }
        return isSelected;
    }

}
