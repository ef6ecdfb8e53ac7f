/*
 * Handles the title-bar back button on the phone setting screen. It first calls softHideDimmiss,
 * then shows an exit confirmation if isCheck is set, and otherwise closes the screen at once.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class PhoneSettingBackListener implements OnBackClickListener {
    final PhoneSettingActivity activity;

    PhoneSettingBackListener(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        activity.softHideDimmiss();
        if (activity.isCheck) {
            activity.showExitDialog();
        } else {
            activity.finish();
            System.gc();
        }
    }
}
