package com.ralnevio.xingxianyoushenghuo.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splits a countdown given in seconds into its display fields, e.g. 3661 seconds is 1 hour,
 * 1 minute and 1 second.
 */
public class CountdownTimeUtils {

	/**
	 * Whole hours, not wrapped at a day, so 90000 seconds gives 25.
	 */
	public static int getHours(int seconds) {
		return seconds / 3600;
	}

	public static int getMinutes(int seconds) {
		// The remainder within the hour comes first, e.g. 3661 gives 61, then 1.
		return seconds % 3600 / 60;
	}

	public static int getSeconds(int seconds) {
		// Seconds past the minute, e.g. 3661 gives 1.
		return seconds % 60;
	}

	/**
	 * The hundredths of a second out of a count of hundredths, e.g. 6543 gives 43.
	 */
	public static int getHundredths(int hundredths) {
		return hundredths % 100;
	}

	/**
	 * A point in time (milliseconds) as its clock time "HH:mm".
	 */
	public static String formatTime(long millis) {
		// A new format is made on each call, so calls on different threads never share one
		// SimpleDateFormat. It uses the device's time zone.
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
	}
}
