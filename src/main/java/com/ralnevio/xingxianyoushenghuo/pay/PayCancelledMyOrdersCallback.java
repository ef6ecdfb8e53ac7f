/*
 * Confirm callback for the mode-1 cancel dialog in onOrderPayResult; confirming opens the
 * my-orders screen with code 1.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PayCancelledMyOrdersCallback implements ConfirmCallback {
    final AlipayPayer helper;

    PayCancelledMyOrdersCallback(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.openMyOrders();
    }
}
