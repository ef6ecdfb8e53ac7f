/*
 * Static pass-throughs to android.util.Log; each takes the caller's tag and message unchanged.
 */
package com.ralnevio.xingxianyoushenghuo.core.util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtils {

	public static final String TAG = "xingxianyoushenghuo";

	/**
	 * Writes at info level; d and e write at debug and error.
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
