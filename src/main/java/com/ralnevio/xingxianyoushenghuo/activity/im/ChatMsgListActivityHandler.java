package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the conversation list when messages came (1 on line, 2 off line).
 */
class ChatMsgListActivityHandler extends Handler {

	final ChatMsgListActivity activity;

	ChatMsgListActivityHandler(ChatMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Both codes do the same thing and reload the whole list from the database. Any other
			// code is ignored.
			case 1:
			case 2:
				activity.initMsgList();
				break;
			default:
				break;
		}
	}
}
