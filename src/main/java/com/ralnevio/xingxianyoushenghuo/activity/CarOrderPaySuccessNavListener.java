/*
 * Same outcome as CarOrderPaySuccessListener, but it builds the Intent directly, with extra code 2
 * and no added flags, then closes the order page and broadcasts the refresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CarOrderPaySuccessNavListener implements ConfirmCallback {
    final CarOrderSubmitActivity activity;

    CarOrderPaySuccessNavListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.mActivity, MyOrderActivity.class);
        intent.putExtra("code", 2);
        activity.mActivity.startActivity(intent);
        activity.mActivity.finish();
        // Receivers must register for this exact action string; it is the same one
        // CarOrderPaySuccessListener sends.
        LocalBroadcastManager.getInstance(activity.mActivity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
    }
}
