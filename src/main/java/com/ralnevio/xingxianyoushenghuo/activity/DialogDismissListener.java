/*
 * Confirm callback for the publish screen's dialog that closes the dialog and leaves the activity
 * open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DialogDismissListener implements ConfirmCallback {
    final HousePublishActivity activity;

    DialogDismissListener(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
