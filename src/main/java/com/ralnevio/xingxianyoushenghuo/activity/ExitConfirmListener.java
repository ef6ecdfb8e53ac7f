/*
 * Confirm callback for leaving the publish screen. It dismisses the shared dialog before finishing
 * the activity, so the dialog is not left attached to a window that is closing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ExitConfirmListener implements ConfirmCallback {
    final UsedPublishActivity activity;
    ExitConfirmListener(UsedPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
        activity.finish();
    }
}
