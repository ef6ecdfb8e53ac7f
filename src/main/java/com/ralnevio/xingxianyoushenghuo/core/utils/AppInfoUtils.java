package com.ralnevio.xingxianyoushenghuo.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppInfoUtils {

	/**
	 * The versionName of the manifest, "" if the package can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 ask only for the basic package info, which includes versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
