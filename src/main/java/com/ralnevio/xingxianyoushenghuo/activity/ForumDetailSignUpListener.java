/*
 * Opens the event sign-up screen for the current post when the user is logged in. The result comes
 * back under the activity's sign-up request code.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumHDSignUpActivity;

class ForumDetailSignUpListener implements View.OnClickListener {
    final ForumDetailActivity activity;

    ForumDetailSignUpListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isLogined()) {
            // The post id is sent as a string together with the post's join limit.
            ForumHDSignUpActivity.launcherForResult(this.activity, String.valueOf(this.activity.forumDetail.getId()), this.activity.forumDetail.getJoin_limit(), ForumDetailActivity.REQUESTCODE_SIGNUP);
        }
    }
}
