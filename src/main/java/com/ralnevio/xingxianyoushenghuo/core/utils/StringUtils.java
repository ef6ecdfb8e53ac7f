package com.ralnevio.xingxianyoushenghuo.core.utils;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and small conversions on strings.
 */
public class StringUtils {

	/**
	 * Mainland mobile numbers: 11 digits starting with 1.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * Only null and "" are empty; whitespace is not (see isBlank).
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}

	/**
	 * Null, "" or whitespace only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isMobile(String str) {
		// Surrounding whitespace is ignored, so " 12345678901 " matches.
		return str != null && MOBILE.matcher(str.trim()).matches();
	}

	/**
	 * A server time shown as "yyyy-MM-dd HH:mm", see DateUtils.formatTime.
	 */
	public static String formatTime(String time) {
		return DateUtils.formatTime(time);
	}

	/**
	 * The current time in the given SimpleDateFormat pattern, e.g. "HH" gives the hour.
	 */
	public static String formatNow(String pattern) {
		// Uses the device's locale and time zone. An invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	public static int toInt(String str, int defValue) {
		if (isBlank(str)) {
			return defValue;
		}
		try {
			// Trimmed first, so " 42 " gives 42. Values outside the int range also fall back to
			// defValue.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
