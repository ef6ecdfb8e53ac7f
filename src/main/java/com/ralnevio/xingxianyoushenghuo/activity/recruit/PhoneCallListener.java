/*
 * Runs after the user confirms the phone dialog on the detail screen, and starts a call to the
 * mobile number of the loaded recruit record.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PhoneCallListener implements ConfirmCallback {

    final RecruitdetailActivity activity;

    PhoneCallListener(RecruitdetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The action string equals Intent.ACTION_CALL, which places the call directly rather than
        // opening the dialer.
        Intent intent = new Intent(
                "android.intent.action.CALL",
                Uri.parse("tel:" + activity.mBean.getMobile()));
        activity.startActivity(intent);
    }
}
