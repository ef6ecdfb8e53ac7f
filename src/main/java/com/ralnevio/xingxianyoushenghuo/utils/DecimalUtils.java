package com.ralnevio.xingxianyoushenghuo.utils;

import java.text.DecimalFormat;

/**
 * Money amounts as text.
 */
public class DecimalUtils {

	/**
	 * The amount with two decimals, e.g. "12.5" gives "12.50"; text that is not a number is
	 * returned as it is.
	 */
	public static String format(String amount) {
		try {
			// DecimalFormat rounds half-even by default, so "0.125" gives "0.12".
			return new DecimalFormat("0.00").format(Double.parseDouble(amount));
		} catch (NumberFormatException e) {
			return amount;
		} catch (NullPointerException e) {
			return amount;
		}
	}
}
