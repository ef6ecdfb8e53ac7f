/*
 * Stand-in for ShareSDK's entry class (the social sharing service can't be had here). It only
 * remembers that it was set up, with the application context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}
}
