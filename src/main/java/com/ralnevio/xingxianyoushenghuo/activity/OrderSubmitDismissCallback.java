/*
 * Dialog callback that dismisses OrderSubmitActivity's dialog, read at click time, and leaves the
 * activity running.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class OrderSubmitDismissCallback implements DialogCallback {

    final OrderSubmitActivity activity;

    OrderSubmitDismissCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
    }
    
}
