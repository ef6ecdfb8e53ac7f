/*
 * Confirm callback on the comment page that closes the dialog and then runs comeBackIntent.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class YellowPageDiscussBackConfirmListener implements ConfirmCallback {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussBackConfirmListener(YellowPageDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
        activity.comeBackIntent();
    }
}
