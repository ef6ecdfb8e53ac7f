/*
 * Confirm action that opens the takeaway order list and finishes the order screen, so Back from
 * the list does not return to this screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class OrderListNavigateCallback implements ConfirmCallback {
    final TakeAwayCommitOrderActivity activity;

    OrderListNavigateCallback(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback
    public void onConfirm() {
        ActivityLauncher.startActivity(this.activity, TakeAwayOrderListActivity.class);
        this.activity.finish();
    }
}
