/*
 * Dialog callback that starts MyOrderActivity from mActivity with code 2 put straight on the
 * intent and no extra flags, then finishes mActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class OrderSubmitStartMyOrderCallback implements DialogCallback {

    final OrderSubmitActivity activity;

    OrderSubmitStartMyOrderCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity.mActivity, MyOrderActivity.class);
        intent.putExtra("code", 2);
        activity.mActivity.startActivity(intent);
        activity.mActivity.finish();
    }
    
}
