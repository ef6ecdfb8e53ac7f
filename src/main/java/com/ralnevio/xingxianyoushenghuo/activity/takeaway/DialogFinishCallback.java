/*
 * Confirm action that dismisses the dialog held in the order screen's dialog field and then
 * finishes the screen, in that order.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DialogFinishCallback implements ConfirmCallback {
    final TakeAwayCommitOrderActivity activity;

    DialogFinishCallback(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback
    public void onConfirm() {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
