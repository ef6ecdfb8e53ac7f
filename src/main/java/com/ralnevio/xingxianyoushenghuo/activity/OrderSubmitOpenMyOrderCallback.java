/*
 * Dialog callback that opens MyOrderActivity through ActivityLauncher with code 2 in a bundle,
 * using the activity's mActivity as the context, and then finishes mActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class OrderSubmitOpenMyOrderCallback implements DialogCallback {
    
    final OrderSubmitActivity activity;

    OrderSubmitOpenMyOrderCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Bundle b = new Bundle();
        b.putInt("code", 2);
        ActivityLauncher.launch(activity.mActivity, MyOrderActivity.class,
                b);
        activity.mActivity.finish();
    }
    
}
