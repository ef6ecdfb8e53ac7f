/*
 * Click handler in OrderQRCodeActivity that asks FindRequestHelper, on every click, to create the
 * QR code for the activity's order id for the logged-in user.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;

class OrderQRCodeClickListener implements View.OnClickListener {

    final OrderQRCodeActivity activity;

    OrderQRCodeClickListener(OrderQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FindRequestHelper.createOrderQRCode(activity, activity.mLoginBean.id,
                activity.orderId);
    }

}
