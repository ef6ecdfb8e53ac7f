/*
 * Confirm path of the cart delete dialog; it hands off to the activity's deleteGoodByCart, which
 * does the removal.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CartDeleteConfirmListener implements ConfirmCallback {
    final CartActivity activity;

    CartDeleteConfirmListener(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.deleteGoodByCart();
    }
}
