/*
 * Send-post callback for the forum menu built by IndexForumModuleRunnable; it reaches the fragment
 * through that runnable. With no current category, or one whose id is 0, it opens
 * ForumMainAllTypeActivity so the user can choose one. Otherwise it shows a ForumScreenDialog set
 * up by the fragment's setPutPost.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;
import com.ralnevio.xingxianyoushenghuo.view.popup.OnSendPostListener;

class IndexForumModuleCallback implements OnSendPostListener {

    final IndexForumModuleRunnable owner;

    IndexForumModuleCallback(IndexForumModuleRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onSendPost() {
        // The null check comes first, so getId is only called on an existing entity.
        if (owner.fragment.mCategoryEntity == null || owner.fragment.mCategoryEntity.getId() == 0) {
            ActivityLauncher.launch(owner.fragment.mContext, ForumMainAllTypeActivity.class);
        } else {
            ForumScreenDialog dialog = new ForumScreenDialog(owner.fragment.mContext);
            owner.fragment.setPutPost(dialog);
            dialog.show();
        }
    }
}
