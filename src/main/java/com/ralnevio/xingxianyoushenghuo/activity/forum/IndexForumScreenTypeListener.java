/*
 * Handles a pick in the ForumScreenDialog opened from the forum index and starts a publish screen
 * for the fragment's current mCategoryEntity. The picked row indexes the dialog's screen-type
 * labels, and ForumScreenType.getType turns the label into a code. Code 1 opens
 * ForumPublishPostActivity, 2 opens ForumPublishVoteActivity and 3 opens ForumPublishHDActivity,
 * each receiving the category as forumSortEntity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;

class IndexForumScreenTypeListener implements ForumBbsItemClickCallback {

    final IndexForumNewFragment fragment;
    final ForumScreenDialog dialog;

    IndexForumScreenTypeListener(IndexForumNewFragment fragment, ForumScreenDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPostItemClick(int position) {
        String[] mMenus = dialog.getScreenTypes();
        Intent intent = new Intent();
        // For example, a row whose label maps to 3 opens ForumPublishHDActivity with the current
        // category.
        switch (ForumScreenType.getType(mMenus[position])) {
            case 1:
                intent.setClass(fragment.mContext, ForumPublishPostActivity.class);
                // The entity is put without a cast, so its declared type must already match a
                // putExtra overload.
                intent.putExtra("forumSortEntity", fragment.mCategoryEntity);
                break;
            case 2:
                intent.setClass(fragment.mContext, ForumPublishVoteActivity.class);
                intent.putExtra("forumSortEntity", fragment.mCategoryEntity);
                break;
            case 3:
                intent.setClass(fragment.mContext, ForumPublishHDActivity.class);
                intent.putExtra("forumSortEntity", fragment.mCategoryEntity);
                break;
        }
        fragment.mContext.startActivity(intent);
    }
}
