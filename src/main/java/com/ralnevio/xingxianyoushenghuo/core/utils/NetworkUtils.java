package com.ralnevio.xingxianyoushenghuo.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * The device's network state.
 */
public class NetworkUtils {

	/**
	 * True when some network is connected (or connecting).
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Connecting counts as available, so this can be true before data can flow.
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * True when some network is connected and can carry data.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Opens the system's wireless settings.
	 */
	public static void openNetworkSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Required when context is not an Activity, e.g. the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both give null, which
		// callers read as no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
