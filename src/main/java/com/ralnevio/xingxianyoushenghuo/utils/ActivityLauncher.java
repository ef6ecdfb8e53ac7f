package com.ralnevio.xingxianyoushenghuo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. A context that is not an activity starts them in a new task.
 *
 * The int "flag" follows the app's handler rule: 1 starts the screen in a new task only, any other
 * value also clears the screens above an instance already running (FLAG_ACTIVITY_CLEAR_TOP).
 */
public class ActivityLauncher {

	private static void startIntent(Context context, Intent intent) {
		// Starting a screen from a context that is not an activity needs a new task, or Android
		// throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static Intent intent(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			// Null extras leave the intent without extras.
			intent.putExtras(extras);
		}
		return intent;
	}

	public static void launch(Context context, Class<?> cls) {
		startIntent(context, intent(context, cls, null));
	}

	public static void launch(Context context, Class<?> cls, Bundle extras) {
		startIntent(context, intent(context, cls, extras));
	}

	public static void launch(Context context, Class<?> cls, int flag) {
		launch(context, cls, null, flag);
	}

	public static void launch(Context context, Class<?> cls, Bundle extras, int flag) {
		Intent intent = intent(context, cls, extras);
		// setFlags replaces any flags the intent already had.
		if (flag == 1) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Both branches end up with a new task, whatever the context is.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Started directly, since the new task flag is already set.
		context.startActivity(intent);
	}

	public static void launchActivity(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}

	public static void start(Context context, Class<?> cls) {
		launch(context, cls);
	}

	public static void start(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}

	public static void startActivity(Context context, Class<?> cls) {
		launch(context, cls);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}

	public static void startActivity(Context context, Class<?> cls, int flag) {
		launch(context, cls, flag);
	}

	public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
		launch(context, cls, extras);
	}

	/**
	 * Starts for a result when the context is an activity; any other context can't receive one
	 * and just starts the screen.
	 */
	public static void launchForResult(Context context, Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = intent(context, cls, extras);
		// A context that is not an activity loses the request code, and no result comes back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			startIntent(context, intent);
		}
	}

	public static void startActivityForResult(Context context, Class<?> cls, Bundle extras, int requestCode) {
		launchForResult(context, cls, extras, requestCode);
	}

	public static void startActivityWithCode(Context context, Class<?> cls, Bundle extras, int requestCode) {
		launchForResult(context, cls, extras, requestCode);
	}
}
