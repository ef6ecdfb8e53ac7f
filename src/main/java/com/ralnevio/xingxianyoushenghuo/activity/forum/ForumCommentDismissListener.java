/*
 * Confirm callback that only dismisses the activity's dialog field, so that dialog must already
 * exist when the callback fires.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumCommentDismissListener implements ConfirmCallback {

    final ForumCommentDetailActivity activity;

    ForumCommentDismissListener(ForumCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
