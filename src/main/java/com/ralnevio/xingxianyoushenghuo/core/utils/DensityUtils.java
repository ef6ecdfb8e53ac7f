package com.ralnevio.xingxianyoushenghuo.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp, sp and pixels, and the screen's size.
 */
public class DensityUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * dp to whole pixels, rounded, e.g. 10dp at density 3 gives 30.
	 */
	public static int dip2px(Context context, float dp) {
		// The 0.5 rounds positive values to the nearest pixel, e.g. 10.4dp at density 1 gives 10.
		// The cast cuts toward zero, so -1dp at density 2 gives -1.
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	/**
	 * Pixels to sp, rounded, e.g. 39px at scaled density 3 gives 13.
	 */
	public static int px2sp(Context context, float px) {
		// scaledDensity includes the user's font size setting, so the result changes with that
		// setting.
		return (int) (px / getDisplayMetrics(context).scaledDensity + 0.5f);
	}

	public static int pxToSp(Context context, float px) {
		return px2sp(context, px);
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/**
	 * 0 when the system names no status bar height.
	 */
	public static int getStatusBarHeight(Context context) {
		// Looked up by name among the platform's resources. An id of 0 means no such dimension
		// exists.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
