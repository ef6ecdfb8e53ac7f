/*
 * Handles the post button on the sport forum title bar. It reads forbid_flag on the first listed
 * post to decide whether the user may post. If posting is allowed, it shows screenTypeDialog when
 * one exists and launches ForumPublishHDActivity. Otherwise it shows a muted-user toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ForumSportPostClickListener implements OnViewClickListener {

    final ForumSportActivity activity;

    ForumSportPostClickListener(ForumSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... args) {
        // the first post carries the current user's forbid flag
        boolean canPost = true;
        // A null or empty list leaves canPost true, so posting is allowed.
        if (activity.forumBBsList != null && activity.forumBBsList.size() > 0) {
            // Only the value 1 blocks posting.
            if (activity.forumBBsList.get(0).forbid_flag == 1) {
                canPost = false;
            }
        }
        if (activity.screenTypeDialog != null && canPost) {
            activity.screenTypeDialog.show();
        }

        if (!canPost) {
            ViewInject.toast("您被禁言了,请解除禁言后才能发帖!");
        } else {
            ActivityLauncher.launch(activity, ForumPublishHDActivity.class);
        }
    }
}
