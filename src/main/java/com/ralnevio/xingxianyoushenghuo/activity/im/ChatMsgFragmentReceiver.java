package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the chat server's messages to the conversation list's handler (1 on line, 2 off line);
 * ImClient has already put them in the database the list is read from.
 */
class ChatMsgFragmentReceiver extends BroadcastReceiver {

	final ChatMsgListFragment fragment;

	ChatMsgFragmentReceiver(ChatMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the online and offline actions reach the handler; any other action is dropped.
		if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(action)) {
			// Queued on the handler, so the reload runs on its looper after onReceive returns.
			fragment.mHandler.sendEmptyMessage(1);
		} else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(action)) {
			fragment.mHandler.sendEmptyMessage(2);
		}
	}
}
