/*
 * Dialog callback that opens MyOrderActivity with code 1 and then finishes mActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class OrderSubmitToMyOrderCallback implements DialogCallback {
    
    final OrderSubmitActivity activity;

    OrderSubmitToMyOrderCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity.mActivity,MyOrderActivity.class);
        intent.putExtra("code", 1);
        // setFlags replaces any existing flags with CLEAR_TOP and NEW_TASK is then added, so both
        // apply. CLEAR_TOP removes activities above an existing MyOrderActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.mActivity.startActivity(intent);
        activity.mActivity.finish();
    }
    
}
