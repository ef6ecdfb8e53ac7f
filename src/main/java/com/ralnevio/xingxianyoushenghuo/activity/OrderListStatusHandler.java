/*
 * Handler for OrderListDetailsActivity that takes NetStatus results from Message.obj and acts only
 * on response tag 4133.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class OrderListStatusHandler extends Handler {

    final OrderListDetailsActivity activity;

    OrderListStatusHandler(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NetStatus status = (NetStatus) msg.obj;
        switch (status.reponseTag) {
        case 4133:
            // Every 4133 reply closes the progress dialog. Only when info equals "500" does it
            // open MyOrderActivity with code 2 and finish this screen. Comparing from the literal
            // also copes with a null info.
            activity.cancelProgressDialog();
            if ("500".equals(status.info)) {
                Bundle b = new Bundle();
                b.putInt("code", 2);
                ActivityLauncher.launch(activity.mContext, MyOrderActivity.class,
                        b);
                activity.finish();
            }
            break;
        default:
            break;
        }
    }
}
