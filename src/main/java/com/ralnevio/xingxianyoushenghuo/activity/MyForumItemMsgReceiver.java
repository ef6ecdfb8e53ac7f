/*
 * Turns online and offline broadcasts into messages for MyForumItemActivity's mHandler. It reads
 * the serialized response from the extras, puts its data in msg.obj and sends it with code 3 for
 * online or 4 for offline, which are the two cases MyForumItemHandler handles.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.core.im.OffLineResp;
import com.ralnevio.xingxianyoushenghuo.core.im.OnLineResp;

/**
 * 消息接受
 * 
 */
class MyForumItemMsgReceiver extends BroadcastReceiver {

	final MyForumItemActivity activity;

	MyForumItemMsgReceiver(MyForumItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Connectivity changes are matched, but nothing is done for them.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action)) {
			// The response is read from the MSG_EXTRAS_DATA extra and cast to the type that
			// matches the action.
			OnLineResp resp = (OnLineResp) intent.getExtras().getSerializable(
					"com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
			Message message = activity.mHandler.obtainMessage();
			message.what = 3;
			message.obj = resp.getData();
			activity.mHandler.sendMessage(message);

		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action)) {
			OffLineResp resp = (OffLineResp) intent.getExtras().getSerializable(
					"com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA");
			Message message = activity.mHandler.obtainMessage();
			message.what = 4;
			message.obj = resp.getData();
			activity.mHandler.sendMessage(message);
		}
	}
}
