/*
 * Runs when the user confirms the call prompt on the detail screen. It builds a tel: URI from the
 * loaded listing's mobile number and starts a direct call with ACTION_CALL.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CallSellerListener implements ConfirmCallback {
    final UsedDetailActivity activity;
    CallSellerListener(UsedDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ activity.usedDetail.getMobile()));
        activity.startActivity(intent);
    }
}
