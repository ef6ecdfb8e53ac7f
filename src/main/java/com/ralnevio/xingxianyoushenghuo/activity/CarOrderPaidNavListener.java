/*
 * Confirm callback that opens MyOrderActivity with extra code 1 and closes the order page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CarOrderPaidNavListener implements ConfirmCallback {
    final CarOrderSubmitActivity activity;

    CarOrderPaidNavListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.mActivity, MyOrderActivity.class);
        intent.putExtra("code", 1);
        // setFlags overwrites every flag already on the Intent, so it has to come before addFlags;
        // the other order would lose FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.mActivity.startActivity(intent);
        activity.mActivity.finish();
    }
}
