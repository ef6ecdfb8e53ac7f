/*
 * Dialog callback that dismisses OrderSubmitActivity's dialog and then finishes the activity, so
 * the dialog is closed before its host goes away.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class OrderSubmitDismissFinishCallback implements DialogCallback {

    final OrderSubmitActivity activity;

    OrderSubmitDismissFinishCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
        activity.finish();
    }
    
}
