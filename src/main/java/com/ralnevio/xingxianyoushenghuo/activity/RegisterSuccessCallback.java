/*
 * When the registration success dialog is confirmed, this sends the local broadcast
 * "csl.loginchangstate.broadcast" to receivers in the app's process and then closes the register
 * screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class RegisterSuccessCallback implements ConfirmCallback {
    final RegisterActivity activity;

    RegisterSuccessCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setAction("csl.loginchangstate.broadcast");
        // The broadcast is sent before finish, so receivers learn of the login change while the
        // screen is closing.
        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
        activity.finish();
    }
}
