/*
 * Confirm callback that closes the publish screen's dialog and then finishes the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DialogFinishListener implements ConfirmCallback {
    final HousePublishActivity activity;

    DialogFinishListener(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void onConfirm() {
        // The dialog is dismissed before finish so it is not left attached to a closing window.
        activity.dialog.dismiss();
        activity.finish();
    }
}
