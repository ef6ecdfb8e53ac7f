/*
 * Stand-in for the JPush push service SDK (the push service can't be had here). It sends and
 * receives nothing: it only keeps the state the app sets (debug mode, started) and the
 * activity that is in front, so that calls from the app behave as plain no-ops.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {

	private static boolean sDebugMode;
	private static boolean sInitialized;
	private static Activity sResumedActivity;

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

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
}
