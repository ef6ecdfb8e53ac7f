/*
 * Confirm callback that only closes the order page's dialog; unlike CarOrderSubmitDismissListener
 * it leaves the activity open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CarOrderDialogDismissListener implements ConfirmCallback {
    final CarOrderSubmitActivity activity;

    CarOrderDialogDismissListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
