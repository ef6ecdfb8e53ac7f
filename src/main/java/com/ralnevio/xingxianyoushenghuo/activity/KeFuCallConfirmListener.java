/*
 * Confirm callback of KeFuActivity's call dialog. It closes the dialog and starts a CALL intent
 * whose URI ResourceStrings.getPhoneCallFormat builds from the stored phone.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

class KeFuCallConfirmListener implements ConfirmCallback {
    final KeFuActivity activity;

    KeFuCallConfirmListener(KeFuActivity keFuActivity) {
        activity = keFuActivity;
    }

    public void onConfirm() {
        activity.mCallDialog.dismiss();
        // The CALL action dials directly, so the app needs the CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse(ResourceStrings.getPhoneCallFormat(activity.mContext, activity.mAppAboutEntity.phone)));
        activity.mActivity.startActivity(intent);
    }
}
