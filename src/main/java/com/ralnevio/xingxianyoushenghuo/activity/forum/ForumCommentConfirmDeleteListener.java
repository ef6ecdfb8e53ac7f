/*
 * Runs a confirmed comment deletion for ForumCommentDetailActivity. It shows a progress dialog,
 * then, only if the user is logged in, sends the delete request for id through ForumRequestHelper,
 * using the admin request or the own-post request according to isAdmin.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumCommentConfirmDeleteListener implements ConfirmCallback {

    final ForumCommentDetailActivity activity;
    final boolean isAdmin;
    final String id;

    ForumCommentConfirmDeleteListener(ForumCommentDetailActivity activity,
                                      boolean isAdmin, String id) {
        this.activity = activity;
        this.isAdmin = isAdmin;
        this.id = id;
    }

    @Override
    public void onConfirm() {
        activity.showProgressDialog(activity.getString(R.string.progress_public_delete));
        if (activity.isLogined()) {
            // The two requests take their arguments in different orders: the admin call puts the
            // item id before the user id, and deleteMyForum takes the user id first. Both pass 2
            // as the last argument.
            if (isAdmin)
                ForumRequestHelper.forumAdminDelete(activity, id, activity.mLoginBean.id, 2);
            else
                ForumRequestHelper.deleteMyForum(activity, activity.mLoginBean.id, id, 2);
        }
    }
}
