/*
 * Turns IM and push broadcasts into home-page updates. Online and offline broadcasts carry a
 * serialized response under the shared extras key; its data is wrapped in a message with what 3 or
 * 4 and sent to the fragment's handler, which refreshes the number view. Push broadcasts refresh
 * the number view directly, and connectivity changes are received but trigger nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.core.im.OffLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OnLineResp;

class HomeMessageReceiver extends BroadcastReceiver
{

    final IndexHomeFragment fragment;

    HomeMessageReceiver(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            // connectivity changes are ignored here
        }
        else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action))
        {
            // The extra is cast to OnLineResp, so the sender must put that type under this key;
            // the offline branch expects OffLineResp in the same way.
            final OnLineResp resp = (OnLineResp)intent.getExtras()
                            .getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            // obtainMessage takes a pooled Message already targeted at this handler, so the update
            // runs when the handler processes it rather than inside onReceive.
            Message msg = fragment.mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = resp.getData();
            fragment.mHandler.sendMessage(msg);
        }
        else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action))
        {
            final OffLineResp resp = (OffLineResp)intent.getExtras()
                            .getSerializable("com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
            Message msg = fragment.mHandler.obtainMessage();
            msg.what = 4;
            msg.obj = resp.getData();
            fragment.mHandler.sendMessage(msg);
        }
        else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH".equals(action))
        {
            // Calls the fragment directly instead of going through the handler as the IM cases do.
            fragment.initNumberView();
        }
    }
}
