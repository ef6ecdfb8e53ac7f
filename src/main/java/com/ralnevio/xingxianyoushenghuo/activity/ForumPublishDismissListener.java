/*
 * Confirm action that only closes the publish screen's dialog. The screen stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumPublishDismissListener implements ConfirmCallback {
    final ForumPublishPostActivity activity;

    ForumPublishDismissListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onConfirm() {
        // Dismisses the activity's shared dialog field, so that dialog must be showing when this
        // runs.
        this.activity.dialog.dismiss();
    }
}
