package com.ralnevio.xingxianyoushenghuo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;

import cn.jpush.android.api.JPushInterface;

/**
 * An opened push notification starts the app at the splash screen with the push's mapping (JSON),
 * which the splash and the guide hand on to MainActivity, and from 1 (come from a push). A push
 * that arrives is counted in the splash preference's KEY_PUSH_MSGCOUNT, the notices not yet seen.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the opened and the received notification actions are handled; any other action this
		// receiver gets does nothing.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent splash = new Intent(context, SplashActivity.class);
			splash.putExtra("INTENT_JPUSH_EXTRA_KEY", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			splash.putExtra("from", 1);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(splash);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			AppPreferences preference = BaseApplication.getInstance().getSplashPreference(context);
			// Each received notification adds one to the unseen count kept in the splash
			// preferences.
			preference.putInt("KEY_PUSH_MSGCOUNT", (Integer) preference.getValue("KEY_PUSH_MSGCOUNT", Integer.class) + 1);
		}
	}
}
