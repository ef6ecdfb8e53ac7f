/*
 * Broadcast receiver that rebuilds the cart: it empties the activity's cartOrderMaps when present
 * and requests the cart list again for the current user's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartRefreshReceiver extends BroadcastReceiver {
    final CartActivity activity;

    CartRefreshReceiver(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.cartOrderMaps != null) {
            this.activity.cartOrderMaps.clear();
        }
        // Assumes a logged-in user: mLoginBean must be non-null when the broadcast arrives.
        this.activity.getCartList(this.activity.mLoginBean.id);
    }
}
