/*
 * On any received broadcast, closes the order screen's progress dialog, opens the success screen
 * with orderInfoEntity and finishes the order screen. The intent's content is not read.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class OrderSuccessReceiver extends BroadcastReceiver {
    final TakeAwayCommitOrderActivity activity;

    OrderSuccessReceiver(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.cancelProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", this.activity.orderInfoEntity);
        this.activity.showActivity(this.activity, TakeAwayOrderSuccedActivity.class, bundle);
        this.activity.finish();
    }
}
