/*
 * Places a phone call to the house listing's mobile number once the user confirms.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class HouseDetailCallListener implements ConfirmCallback {
    final HouseDetailActivity activity;

    HouseDetailCallListener(HouseDetailActivity houseDetailActivity) {
        this.activity = houseDetailActivity;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL dials straight away without showing the dialer, and Android requires the
        // CALL_PHONE permission for it.
        this.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.activity.houseDetail.getMobile())));
    }
}
