/*
 * After a successful payment, opens MyOrderActivity with code 2 through ActivityLauncher, closes
 * the order page and sends a local refresh broadcast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class CarOrderPaySuccessListener implements ConfirmCallback {
    final CarOrderSubmitActivity activity;

    CarOrderPaySuccessListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", 2);
        ActivityLauncher.startActivity(activity.mActivity, MyOrderActivity.class, bundle);
        activity.mActivity.finish();
        // finish() only schedules destruction, so the activity can still supply its application
        // context here; LocalBroadcastManager delivers the action only to receivers registered
        // inside this app's process.
        LocalBroadcastManager.getInstance(activity.mActivity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
    }
}
