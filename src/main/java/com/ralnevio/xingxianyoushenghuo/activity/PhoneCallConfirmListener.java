/*
 * Runs after the user confirms the call dialog and starts a call to the shop's phone number. It
 * reaches the activity and product through the ShopPhoneClickListener that created it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PhoneCallConfirmListener implements ConfirmCallback {
    final ShopPhoneClickListener parent;

    PhoneCallConfirmListener(ShopPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL dials directly, with no dialer screen. On Android it needs the call-phone
        // permission, and without it startActivity throws a SecurityException.
        Intent intent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + parent.activity.mProdShopDetailsEntity.getPhone()));
        parent.activity.startActivity(intent);
    }
}
