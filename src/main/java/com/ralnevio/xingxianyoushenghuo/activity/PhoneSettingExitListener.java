/*
 * Confirm action that dismisses the custom dialog, clears its reference, and then finishes the
 * phone setting screen. A null mCustomDialog would throw.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PhoneSettingExitListener implements ConfirmCallback {
    final PhoneSettingActivity activity;

    PhoneSettingExitListener(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mCustomDialog.dismiss();
        activity.mCustomDialog = null;
        activity.finish();
    }
}
