/*
 * Maps the forum detail overflow menu's item types to actions on the activity: share, report,
 * collect, delete own post and toggle comment order. The return value tells the menu whether the
 * tap was handled.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;

class ForumDetailMenuListener implements MenuItemSelectListener {
    final ForumDetailActivity activity;

    ForumDetailMenuListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int itemPosition) {
        // Types not listed in the switch also return true, so the menu treats them as handled.
        boolean handled = true;
        switch (item.getType()) {
            case 1001:
                this.activity.share();
                break;
            // Types 1002 and 1003 return false, which leaves the tap to the menu's own handling.
            case 1002:
                return false;
            case 1003:
                return false;
            case 1007:
                this.activity.goReport();
                break;
            case 1008:
                // toggle the comment order and reload from the start
                if (this.activity.forumDetail != null) {
                    // Any orderType other than 0 becomes 0, so the value only ever alternates
                    // between 0 and 1.
                    if (this.activity.orderType == 0) {
                        this.activity.orderType = 1;
                    } else {
                        this.activity.orderType = 0;
                    }
                    // Both refresh flags are set before the request, so the response replaces the
                    // list instead of appending, starting at floor 0.
                    this.activity.isrefresh = true;
                    this.activity.isorderRefresh = true;
                    this.activity.showProgressDialog();
                    this.activity.getCommentListData(0, this.activity.owerType, this.activity.orderType);
                    break;
                }
                break;
            case 1009:
                this.activity.collect();
                break;
            case 1010:
                // The flag is set before toDeletedByMine() so later handling can tell this was the
                // user deleting their own post.
                this.activity.ismydelte = true;
                this.activity.toDeletedByMine();
                break;
        }
        return handled;
    }
}
