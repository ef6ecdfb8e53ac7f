/*
 * Turns IM broadcasts into messages for activity.mHandler, so the list changes are made in
 * ChatMsgHandler.handleMessage. Each action reads its payload from the same extras key and maps to
 * a code. Online responses go to 1 with their single message, offline responses to 2 with their
 * message list, and chat command responses to 4 with the whole response.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ralnevio.xingxianyoushenghuo.core.im.CommonResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OffLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OnLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.ProtoBasis;

class ChatMsgReceiver extends BroadcastReceiver {

    final ChatMsgWindowActivity activity;

    ChatMsgReceiver(ChatMsgWindowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action)) {
            Bundle bundle = intent.getExtras();
            // The extras must hold an OnLineResp under this key; any other type fails the cast.
            final OnLineResp onLineResp = (OnLineResp) bundle.getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            Log.d("ChatMsgWindowActivity", "广播消息来了:" + onLineResp.toString());
            // obtainMessage takes a pooled Message already targeted at this handler; the what
            // codes set here must match the cases in ChatMsgHandler.
            Message message = activity.mHandler.obtainMessage();
            message.what = 1;
            message.obj = onLineResp.getData();
            activity.mHandler.sendMessage(message);
        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action)) {
            Bundle bundle = intent.getExtras();
            final OffLineResp offLineResp = (OffLineResp) bundle.getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            Message message = activity.mHandler.obtainMessage();
            message.what = 2;
            message.obj = offLineResp.getData();
            activity.mHandler.sendMessage(message);
        } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP".equals(action)) {
            Bundle bundle = intent.getExtras();
            final CommonResp commonMsg = (CommonResp) bundle.getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            // Responses to any other command are ignored, so only chat responses can change a
            // message's send status.
            if (commonMsg.getCommand() == ProtoBasis.eCommand.CHAT) {
                Message message = activity.mHandler.obtainMessage();
                message.what = 4;
                message.obj = commonMsg;
                activity.mHandler.sendMessage(message);
            }
        }
    }
}
