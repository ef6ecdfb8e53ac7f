/*
 * Stand-in for the JPush push service SDK (the push service can't be had here). It keeps the
 * state the app sets (debug mode, started) and the activity that is in front, and delivers a push
 * only when a run or a test asks it to, as the service does: when a push arrives
 * (receiveNotification) the broadcast ACTION_NOTIFICATION_RECEIVED, when the user opens the push's
 * notification (openNotification) ACTION_NOTIFICATION_OPENED, each in the app's category, with
 * the push's extras, to the app's own receiver.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean sDebugMode;
	private static boolean sInitialized;
	private static Activity sResumedActivity;

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	/**
	 * Only marks the service started; the real JPushInterface.init starts JPush and registers the
	 * device with the push service.
	 */
	public static void init(Context context) {
		sInitialized = true;
	}

	public static void onResume(Activity activity) {
		sResumedActivity = activity;
	}

	public static void onPause(Activity activity) {
		if (sResumedActivity == activity) {
			sResumedActivity = null;
		}
	}

	/**
	 * The user opens the notification of a push whose extras (JSON, as the push's sender wrote
	 * them) are extra: broadcasts it to the app's receiver.
	 */
	public static void openNotification(Context context, String extra) {
		deliver(context, ACTION_NOTIFICATION_OPENED, extra);
	}

	/**
	 * A push whose extras are extra arrives (its notification shown, not yet opened): broadcasts it
	 * to the app's receiver.
	 */
	public static void receiveNotification(Context context, String extra) {
		deliver(context, ACTION_NOTIFICATION_RECEIVED, extra);
	}

	private static void deliver(Context context, String action, String extra) {
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_EXTRA, extra);
		context.sendBroadcast(intent);
	}
}
