/*
 * Confirm callback for the server-message dialog in handleNetStatus; confirming finishes the
 * payer's activity.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class FinishCallback implements ConfirmCallback {
    final AlipayPayer helper;

    FinishCallback(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.activity.finish();
    }
}
