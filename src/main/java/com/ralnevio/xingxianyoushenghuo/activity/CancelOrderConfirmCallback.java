/*
 * Runs when the user confirms an order cancellation: it shows a progress dialog and asks
 * OrderRequestHelper to cancel the order for the logged-in user.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;

class CancelOrderConfirmCallback implements ConfirmCallback {
    final CancelOrderResultActivity activity;

    CancelOrderConfirmCallback(CancelOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Without a cancel entity there is no order id, so confirming does nothing.
        if (activity.mCacnelEntity != null) {
            activity.showProgressDialog();
            OrderRequestHelper.cancelOrder(activity,
                    activity.mLoginBean.id, activity.mCacnelEntity.getOrderId());
        }
    }
}
