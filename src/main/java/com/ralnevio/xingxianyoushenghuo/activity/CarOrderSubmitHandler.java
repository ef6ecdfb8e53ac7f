/*
 * Handles network result messages for the order page on the thread whose Looper was current when
 * it was constructed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

class CarOrderSubmitHandler extends Handler {
    final CarOrderSubmitActivity activity;

    CarOrderSubmitHandler(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a NetStatus; only tag 4133 is acted on, closing the progress dialog and,
        // when info is "500", calling toWaitSendPageNo; constant-first equals tolerates a null
        // info.
        NetStatus netStatus = (NetStatus)msg.obj;
        switch (netStatus.reponseTag) {
            case 4133:
                activity.cancelProgressDialog();
                if ("500".equals(netStatus.info)) {
                    activity.toWaitSendPageNo();
                }
                break;
            default:
                break;
        }
    }
}
