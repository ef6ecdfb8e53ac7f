/*
 * Confirm action that closes whatever dialog the order screen's dialog field holds; the screen
 * itself stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DialogDismissCallback implements ConfirmCallback {
    final TakeAwayCommitOrderActivity activity;

    DialogDismissCallback(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback
    public void onConfirm() {
        this.activity.dialog.dismiss();
    }
}
