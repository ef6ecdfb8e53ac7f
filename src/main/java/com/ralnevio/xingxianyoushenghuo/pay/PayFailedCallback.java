/*
 * Confirm callback for the mode-1 failure dialog in onPayResult; confirming opens the takeaway
 * order list.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PayFailedCallback implements ConfirmCallback {
    final AlipayPayer helper;

    PayFailedCallback(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.openOrderList();
    }
}
