/*
 * Confirm callback that only dismisses the publish screen's shared dialog and leaves the activity
 * open; the exit callback also finishes it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CancelDialogListener implements ConfirmCallback {
    final UsedPublishActivity activity;
    CancelDialogListener(UsedPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
