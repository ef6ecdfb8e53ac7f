/*
 * Handles a pick in the ForumScreenDialog opened from the all-type screen and opens a publish
 * screen for the category at target. The picked row indexes the dialog's screen-type labels.
 * ForumScreenType.getType maps the label to a code: 1, 2 and 3 choose the post, vote and HD
 * publish activities, and each gets the category as the forumSortEntity extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;

import java.io.Serializable;

class ForumMainAllTypeScreenTypeListener implements ForumBbsItemClickCallback {

    final ForumMainAllTypeActivity activity;
    final ForumScreenDialog dialog;
    /**
     * target is the categoryList index of the category the dialog was opened for, which is
     * separate from the row position picked in the dialog.
     */
    final int target;

    ForumMainAllTypeScreenTypeListener(ForumMainAllTypeActivity activity, ForumScreenDialog dialog, int target) {
        this.activity = activity;
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public void onPostItemClick(int position) {
        String[] mMenus = dialog.getScreenTypes();
        Intent intent = new Intent();
        // For example, if the label at row 1 maps to 2, the vote activity opens for
        // categoryList.get(target).
        switch (ForumScreenType.getType(mMenus[position])) {
            case 1:
                intent.setClass(activity.mContext, ForumPublishPostActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(target));
                break;
            case 2:
                intent.setClass(activity.mContext, ForumPublishVoteActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(target));
                break;
            case 3:
                intent.setClass(activity.mContext, ForumPublishHDActivity.class);
                intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(target));
                break;
        }
        activity.mContext.startActivity(intent);
    }
}
