package com.ralnevio.xingxianyoushenghuo.utils;

import java.text.DecimalFormat;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

public class FormatUtils {
	public static String formatDoubleString(double d) {
		// Values of 100 and above lose their fraction, e.g. 123.7 gives "123", while 99.5 stays
		// "99.5".
		String str = String.valueOf(d);
		if (d >= 100)
			str = String.valueOf((int) d);
		return str;
	}

	/**
	 * Returns null for zero, negative or sub-1024-byte sizes; e.g. 1536 bytes gives "1.5KB".
	 */
	public static String formatFileSize(long fileSize) {
		String fileSizeString = null;
		if (fileSize > 0) {
			DecimalFormat df = new DecimalFormat("#.#");
			double kb = (double) fileSize / 1024, mb = 0;
			if (kb >= 1) {
				fileSizeString = df.format(kb) + "KB";
				mb = kb / 1024;
				if (mb >= 1) {
					fileSizeString = df.format(mb) + "MB";
				}
			}
		}
		return fileSizeString;
	}

	/**
	 * Unparseable text is returned unchanged; values of 100 and above are truncated to an integer.
	 */
	public static String trimFloatString(String str) {
		if (!StringUtils.isEmpty(str)) {
			try {
				float num = Float.parseFloat(str);
				if (num >= 100)
					str = String.valueOf((int)num);
			} catch (Exception e) {
				return str;
			}
		}
		return str;
	}
}
