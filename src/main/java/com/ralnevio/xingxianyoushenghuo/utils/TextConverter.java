package com.ralnevio.xingxianyoushenghuo.utils;

import android.text.Html;

/**
 * Turns text from the server, which may carry HTML markup and entities, into the plain text a
 * title shows.
 */
public class TextConverter {

	public static String convert(String str) {
		if (str == null) {
			return "";
		}
		// fromHtml drops tags and decodes entities, e.g. "A&amp;B" gives "A&B"; trim removes the
		// line breaks that block tags such as <p> leave at the ends.
		return Html.fromHtml(str).toString().trim();
	}
}
