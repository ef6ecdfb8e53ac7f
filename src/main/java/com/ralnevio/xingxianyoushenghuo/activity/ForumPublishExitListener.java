/*
 * Confirm action that closes the publish screen's dialog and then finishes the activity,
 * discarding the draft.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumPublishExitListener implements ConfirmCallback {
    final ForumPublishPostActivity activity;

    ForumPublishExitListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
