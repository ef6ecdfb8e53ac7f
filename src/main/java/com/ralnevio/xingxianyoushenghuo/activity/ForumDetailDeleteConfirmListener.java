/*
 * Runs once the user confirms deleting a forum post. It shows a progress dialog and then sends an
 * admin delete or an own-post delete request for the stored post id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumDetailDeleteConfirmListener implements ConfirmCallback {
    final ForumDetailActivity activity;
    final String forumId;
    final boolean isAdmin;

    ForumDetailDeleteConfirmListener(ForumDetailActivity forumDetailActivity, boolean isAdmin, String forumId) {
        this.activity = forumDetailActivity;
        this.isAdmin = isAdmin;
        this.forumId = forumId;
    }

    @Override
    public void onConfirm() {
        // The progress dialog is shown before the login check.
        this.activity.showProgressDialog(this.activity.getString(R.string.progress_public_delete));
        if (this.activity.isLogined()) {
            // The two helpers take the user id and post id in opposite argument orders, so keep
            // this order if either call changes.
            if (this.isAdmin) {
                ForumRequestHelper.forumAdminDelete(this.activity, this.forumId, this.activity.mLoginBean.id, 2);
            } else {
                ForumRequestHelper.deleteMyForum(this.activity, this.activity.mLoginBean.id, this.forumId, 2);
            }
        }
    }
}
