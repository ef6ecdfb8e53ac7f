/*
 * Cancel path of the cart delete dialog: it resets both pending delete keys on the activity to 0
 * and closes the dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CartDeleteCancelListener implements ConfirmCallback {
    final CartActivity activity;

    CartDeleteCancelListener(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.mDelParentKey = 0;
        this.activity.mDelCartId = 0;
        // The null and isShowing checks let this run even when the dialog was never built or is
        // already closed.
        if ((this.activity.customDialog != null)
                && (this.activity.customDialog.isShowing())) {
            this.activity.customDialog.cancel();
        }
    }
}
