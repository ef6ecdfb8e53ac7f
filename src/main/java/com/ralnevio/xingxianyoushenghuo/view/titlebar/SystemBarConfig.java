package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes and placement of the system bars of one activity, read once when SystemBarTint is built:
 * status bar height, whether a navigation bar exists, and whether it sits at the bottom or at the
 * side.
 */
class SystemBarConfig {

	private final int statusBarHeight;
	private final boolean hasNavigationBar;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean inPortrait;
	private final float smallestWidthDp;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		// Orientation is read once; after a rotation only a new config reflects it.
		inPortrait = (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		smallestWidthDp = getSmallestWidthDp(activity);
		statusBarHeight = getInternalDimension(res, "status_bar_height");
		hasNavigationBar = readHasNavigationBar(activity);
		navigationBarHeight = hasNavigationBar
				? getInternalDimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape")
				: 0;
		navigationBarWidth = hasNavigationBar ? getInternalDimension(res, "navigation_bar_width") : 0;
	}

	/**
	 * A bar size the framework does not declare counts as 0.
	 */
	private static int getInternalDimension(Resources res, String key) {
		// getIdentifier returns 0 when the framework has no such resource.
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0) {
			return res.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static float getSmallestWidthDp(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// getRealMetrics measures the whole screen, with the bars included.
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		// Example: 1080x1920 pixels at density 3 gives 360x640 dp, so the result is 360.
		float widthDp = metrics.widthPixels / metrics.density;
		float heightDp = metrics.heightPixels / metrics.density;
		return Math.min(widthDp, heightDp);
	}

	/**
	 * The framework flag config_showNavigationBar decides, except that the emulator property
	 * qemu.hw.mainkeys (read by SystemBarTint) overrides it: "1" means hardware keys, so no bar;
	 * "0" means a bar. Before KitKat the bar is never drawn over, so it is reported absent.
	 */
	private static boolean readHasNavigationBar(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return false;
		}
		Resources res = activity.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			if ("1".equals(SystemBarTint.navKeysProperty)) {
				hasNav = false;
			} else if ("0".equals(SystemBarTint.navKeysProperty)) {
				hasNav = true;
			}
			return hasNav;
		}
		// Without the framework flag, a device with a hardware menu key is taken to have no bar.
		return !ViewConfiguration.get(activity).hasPermanentMenuKey();
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	/**
	 * Phones (smallest width under 600dp) put the bar at the side in landscape; tablets keep it at
	 * the bottom.
	 */
	boolean isNavigationAtBottom() {
		// Example: smallest width 360dp in landscape puts the bar at the side. At 600dp or more it
		// stays at the bottom.
		return (smallestWidthDp >= 600 || inPortrait);
	}
}
