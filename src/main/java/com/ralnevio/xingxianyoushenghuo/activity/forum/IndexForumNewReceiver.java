/*
 * Broadcast receiver for the forum index fragment. Online and offline actions carry a serializable
 * response under one shared extras key. The receiver puts that response's data into a Message with
 * what 3 or 4 and sends it to the fragment's mHandler, which refreshes the number view. The push
 * action refreshes the view directly, and connectivity changes do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.core.im.OffLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OnLineResp;

class IndexForumNewReceiver extends BroadcastReceiver {

    final IndexForumNewFragment fragment;

    IndexForumNewReceiver(IndexForumNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // connectivity changes are ignored here
        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action)) {

            // The sender must put an OnLineResp under this key. getExtras, the cast and getData
            // are used without null checks.
            OnLineResp onLineResp = (OnLineResp) intent.getExtras()
                    .getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            // obtainMessage takes a pooled Message already bound to mHandler.
            Message message = fragment.mHandler.obtainMessage();
            message.what = 3;
            message.obj = onLineResp.getData();
            fragment.mHandler.sendMessage(message);
        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action)) {
            // Same contract as the online branch, with an OffLineResp and code 4.
            OffLineResp offLineResp = (OffLineResp) intent.getExtras()
                    .getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            Message message = fragment.mHandler.obtainMessage();
            message.what = 4;
            message.obj = offLineResp.getData();
            fragment.mHandler.sendMessage(message);
        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH".equals(action)) {
            // This branch calls initNumberView directly and does not go through mHandler.
            fragment.initNumberView();
        }
    }
}
