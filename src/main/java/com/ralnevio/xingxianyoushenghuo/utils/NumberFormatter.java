/*
 * Formats numeric strings for display: drops the fraction from values of 100 or more, inserts
 * thousands commas, and pads one-digit price fractions to two digits.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

public class NumberFormatter {
    /**
     * Values of 100 or more are truncated toward zero, so "123.45" becomes "123"; smaller or
     * unparseable strings come back unchanged.
     */
    public static String formatNumber(String num) {
        if (!StringUtils.isEmpty(num)) {
            try {
                Float tempNum = Float.parseFloat(num);
                if (tempNum >= 100) {
                    int temp_num = (int) tempNum.floatValue();
                    num = String.valueOf(temp_num);
                }
            } catch (Exception e) {

            }
        }
        return num;
    }

    public static String addThousandSeparators(String str) {
        // Reversing lets the loop cut 3-digit groups from the right: "1234567" reverses to
        // "7654321", groups as "765,432,1", and reverses back to "1,234,567".
        str = new StringBuilder(str).reverse().toString();
        String retString = "";
        for (int i = 0; i < str.length(); i++) {
            if (i * 3 + 3 > str.length()) {
                retString = retString + str.substring(i * 3, str.length());
                break;
            }
            retString = retString + str.substring(i * 3, i * 3 + 3) + ",";
        }
        // A length that is a multiple of 3, such as "123456", leaves a trailing comma here.
        if (retString.endsWith(",")) {
            retString = retString.substring(0, retString.length() - 1);
        }
        retString = new StringBuilder(retString).reverse().toString();
        return retString;
    }

    public static String formatPrice(String str) {
        String retStr = str;
        // Only strings with exactly one dot are formatted, so "1234.5" gives "1,234.50" while
        // "1234" is returned without commas.
        String[] parts = str.split("\\.");
        if (parts.length == 2) {
            String decimalPart = parts[1];
            if (decimalPart.length() == 1) {
                decimalPart = "." + decimalPart + "0";
            } else {
                decimalPart = "." + decimalPart;
            }
            retStr = addThousandSeparators(parts[0]) + decimalPart;
        }

        return retStr;
    }
}
