/*
 * Receives NetStatus replies on the looper given at construction, which is the main looper in
 * AlipayPayer, and dispatches on reponseTag. Tag 4133 goes to handleNetStatus; tag 5648 sends the
 * takeaway pay-success broadcast only when info is exactly "500"; other tags are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

class PayHandler extends Handler {

    final AlipayPayer payHelper;

    PayHandler(AlipayPayer helper, Looper looper) {
        super(looper);
        payHelper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message object must be a NetStatus; anything else throws ClassCastException here.
        NetStatus status = (NetStatus) msg.obj;
        switch (status.reponseTag) {
            case 4133:
                payHelper.handleNetStatus(status);
                break;
            case 5648:
                if ("500".equals(status.info)) {
                    LocalBroadcastManager.getInstance(payHelper.activity).sendBroadcast(new Intent("csl.takeaway.pay.succed.broadcast"));
                }
                break;
            default:
                break;
        }
    }
}
