/*
 * Checks the text typed into an input dialog against the password stored under
 * APP_USER_PASSWORD_KEY; on a match it closes the dialog and launches ChangePhoneNumberActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;

import com.ralnevio.xingxianyoushenghuo.callback.InputConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

/**
 * 密码验证事件
 *
 */
class MineSelfPasswordCheckListener implements InputConfirmCallback {

    final MineSelfSettingActivity activity;

    MineSelfPasswordCheckListener(MineSelfSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String data, Dialog dialog) {
        String password = activity.mUserPreference.getString("APP_USER_PASSWORD_KEY");
        // No logged-in user, empty input or a mismatch each show a toast and leave the dialog
        // open.
        if (activity.mLoginBean == null || StringUtils.isEmpty(data) || !data.equals(password)) {
            ViewInject.toast("登录密码不正确!");
            return;
        }

        dialog.dismiss();
        ChangePhoneNumberActivity.launcher(activity);
    }
}
