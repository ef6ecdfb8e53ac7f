package com.ralnevio.xingxianyoushenghuo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

public class NotificationHelper {
	private NotificationCompat.Builder builder;
	/**
	 * All unread-message notifications share this id, so each call replaces the previous one.
	 */
	private static int notificationId = 1001;
	private NotificationManager notificationManager;
	private static NotificationHelper instance;

	/**
	 * The builder and manager are kept from the first context passed in, and later contexts are
	 * ignored.
	 */
	private NotificationHelper(Context context) {
		builder = new NotificationCompat.Builder(context);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public synchronized static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	private int queryUnreadCount(Context context) {
		LoginBean userBean = (LoginBean) BaseApplication.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		int count = 0;
		if (userBean != null) {
			count = ChatGroupMsgDB.getInstance(context).queryAllUnreadCount(
					userBean.id);
		}
		return count;
	}

	public void showUnreadNotification(Context context, ChatMsgEntity msg) {
		int count= queryUnreadCount(context);
		String txt = HtmlTextUtils.formatCount(count);
		// A zero unread count removes the notification instead of posting one.
		if (count == 0) {
			notificationManager.cancel(notificationId);
		} else {
			builder.setSmallIcon(R.drawable.ic_launcher)
					.setAutoCancel(true)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.ic_launcher))
					.setWhen(System.currentTimeMillis())
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(txt + "条未读消息")
					.setTicker("您有新的消息");

			Intent intent = new Intent("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_CLICK");
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", msg);
			intent.putExtras(bundle);
			// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
			// its extras with the latest message.
			int requestCode = 1;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);

			Notification notification = builder.build();
			notificationManager.notify(notificationId, notification);
		}
	}
}
