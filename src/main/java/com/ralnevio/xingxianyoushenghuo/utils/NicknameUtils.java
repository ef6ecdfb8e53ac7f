package com.ralnevio.xingxianyoushenghuo.utils;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * Shows user names and checks phone numbers. A new account's nickname is its mobile number, so a
 * nickname that is a mobile number is shown masked.
 */
public class NicknameUtils {

	/**
	 * "" for null; a mobile number keeps its first three and last four digits, e.g.
	 * "13812345678" gives "138****5678"; any other nickname is shown as it is.
	 */
	public static String format(String nickname) {
		if (nickname == null) {
			return "";
		}
		if (isMobile(nickname)) {
			// Trimmed so that spaces around the number do not shift the cut points; the masking
			// fits an eleven-digit number.
			String number = nickname.trim();
			return number.substring(0, 3) + "****" + number.substring(7);
		}
		// Other nicknames come back untrimmed.
		return nickname;
	}

	public static String formatNickname(String nickname) {
		return format(nickname);
	}

	public static String toDisplayText(String nickname) {
		return format(nickname);
	}

	/**
	 * A price in yuan with two decimals, e.g. 12.5 gives "¥12.50".
	 */
	public static String formatPrice(float price) {
		// "0.00" always shows two decimals and at least one integer digit, e.g. 0.5 gives "¥0.50";
		// the decimal mark follows the default locale.
		return "¥" + new DecimalFormat("0.00").format(price);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isMobile(String number) {
		return StringUtils.isMobile(number);
	}

	public static boolean isMobileNumber(String number) {
		return isMobile(number);
	}

	public static boolean isPhoneNumber(String number) {
		return isMobile(number);
	}
}
