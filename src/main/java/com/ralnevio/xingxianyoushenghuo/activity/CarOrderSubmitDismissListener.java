/*
 * Confirm callback that closes the dialog and then finishes the order page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * 自定义的车型订单关闭确认对话框监听器
 */
class CarOrderSubmitDismissListener implements ConfirmCallback {
    final CarOrderSubmitActivity activity;

    CarOrderSubmitDismissListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConfirm() {
        // Dismissing first keeps the dialog window from still being attached while the activity is
        // torn down.
        activity.dialog.dismiss();
        activity.finish();
    }
}
