/*
 * Handles the publish screen's back button, asking for confirmation before leaving when the
 * activity reports pending edits.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class ForumPublishBackListener implements OnBackClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishBackListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // With no pending edits the screen closes at once, and no dialog is shown.
        if (this.activity.isUpdateInfo()) {
            this.activity.showDelDialog();
        } else {
            this.activity.finish();
        }
    }
}
