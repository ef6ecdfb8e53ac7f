/*
 * Confirm callback for the about-us call dialog: it closes the dialog, formats the stored number
 * into a phone URI through ResourceStrings and starts a CALL intent from the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

class CallConfirmListener implements ConfirmCallback {
    final AboutUsActivity activity;
    final String phoneNumber;

    CallConfirmListener(AboutUsActivity aboutUsActivity, String number) {
        this.activity=aboutUsActivity;
        phoneNumber=number;
    }

    @Override
    public void onConfirm() {
        this.activity.mCallDialog.dismiss();
        String uriString = ResourceStrings.getPhoneCallFormat(this.activity.mContext, this.phoneNumber);
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the call-phone permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse(uriString));
        this.activity.mActivity.startActivity(intent);
    }
}
