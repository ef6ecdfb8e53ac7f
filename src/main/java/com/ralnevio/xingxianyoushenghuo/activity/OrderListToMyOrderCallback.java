/*
 * Dialog callback that leaves OrderListDetailsActivity for MyOrderActivity with code 1 in the
 * bundle. It then finishes the current screen, so back does not return to it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class OrderListToMyOrderCallback implements DialogCallback {
    
    final OrderListDetailsActivity activity;

    OrderListToMyOrderCallback(OrderListDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick() {
        Bundle b = new Bundle();
        b.putInt("code", 1);
        ActivityLauncher.launch(activity.mContext,
                MyOrderActivity.class, b);
        activity.finish();
    }
    
}
