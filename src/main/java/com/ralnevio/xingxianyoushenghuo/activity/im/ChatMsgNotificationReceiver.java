package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the unread-message notification (NotificationHelper) opens the chat list.
 */
public class ChatMsgNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is read from the intent, so every tap opens the same screen in the same way.
		ChatMsgMainActivity.launcher(context, 0);
	}
}
