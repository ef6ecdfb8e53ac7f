/*
 * Places a phone call to the supermarket whose telephone number the store activity holds, when the
 * dialog's confirm action fires.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class SupermarketCallListener implements DialogCallback {

    final SupermarketStoreActivity activity;

    SupermarketCallListener(SupermarketStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // ACTION_CALL dials straight away rather than opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + activity.outShopBean.telephone));
        activity.startActivity(intent);
    }
}
