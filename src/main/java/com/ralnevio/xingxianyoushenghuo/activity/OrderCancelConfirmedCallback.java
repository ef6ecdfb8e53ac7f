/*
 * Runs when the cancel confirmation is accepted and sends the cancel request for the current
 * order, using the logged-in user's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;

class OrderCancelConfirmedCallback implements DialogCallback {
    
    final OrderCancelConfirmListener owner; 

    OrderCancelConfirmedCallback(OrderCancelConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // The title bar's right button is disabled before the request is sent, so it cannot be
        // tapped again while the request is out.
        owner.activity.titleBar.setRightEnabled(false);
        OrderRequestHelper.cancelOrder(
                owner.activity,
                owner.activity.mLoginBean.id,
                owner.activity.mOrderBean.orderid);
    }
}
