package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the conversation list when messages came (1 on line, 2 off line).
 */
class ChatMsgFragmentHandler extends Handler {

	final ChatMsgListFragment fragment;

	ChatMsgFragmentHandler(ChatMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1 and 2 both reload the list from the database; other codes are ignored.
		switch (msg.what) {
			case 1:
			case 2:
				fragment.initMsgList();
				break;
			default:
				break;
		}
	}
}
