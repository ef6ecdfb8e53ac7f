/*
 * Confirm callback for the mode-1 cancel dialog in onPayResult; confirming opens the takeaway
 * order list.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class PayCancelledCallback implements ConfirmCallback {
    final AlipayPayer helper;

    PayCancelledCallback(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.openOrderList();
    }
}
