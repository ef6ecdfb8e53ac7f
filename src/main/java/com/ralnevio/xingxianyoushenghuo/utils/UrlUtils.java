package com.ralnevio.xingxianyoushenghuo.utils;

import android.util.Patterns;

/**
 * Recognising web addresses in text, e.g. the text of a scanned QR code.
 */
public class UrlUtils {

	/**
	 * True when the whole text is a web address, e.g. "http://example.com/a" or "www.example.com".
	 */
	public static boolean isUrl(String text) {
		// matches() needs the whole text to be a web address; a link inside other text does not
		// count. Trimming lets a scanned code with surrounding spaces or a newline pass.
		return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
	}
}
