/*
 * Confirm action that dismisses the activity's custom dialog and clears the reference, leaving the
 * screen open. A null mCustomDialog would throw.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PhoneSettingDismissListener implements ConfirmCallback {
    final PhoneSettingActivity activity;

    PhoneSettingDismissListener(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mCustomDialog.dismiss();
        activity.mCustomDialog = null;
    }
}
