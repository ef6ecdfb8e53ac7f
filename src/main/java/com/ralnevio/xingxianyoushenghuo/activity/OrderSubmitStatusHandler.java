/*
 * Handler for OrderSubmitActivity that takes NetStatus results from Message.obj and acts only on
 * response tag 4133.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

class OrderSubmitStatusHandler extends Handler {

    final OrderSubmitActivity activity;

    OrderSubmitStatusHandler(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NetStatus status = (NetStatus) msg.obj;
        switch (status.reponseTag) {
        case 4133:
            // Every 4133 reply closes the progress dialog, and only info equal to "500" goes on to
            // toWaitSendPageNo.
            activity.cancelProgressDialog();
            if ("500".equals(status.info)) {
                activity.toWaitSendPageNo();
            }
            break;
        default:
            break;
        }
    }
}
