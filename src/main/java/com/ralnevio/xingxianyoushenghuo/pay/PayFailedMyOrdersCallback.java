/*
 * Confirm callback for the mode-1 failure dialog in onOrderPayResult; confirming opens the
 * my-orders screen with code 1.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PayFailedMyOrdersCallback implements ConfirmCallback {
    final AlipayPayer helper;

    PayFailedMyOrdersCallback(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.openMyOrders();
    }
}
