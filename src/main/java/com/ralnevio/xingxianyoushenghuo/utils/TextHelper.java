/*
 * Highlights the count in a purchase-count string and tests strings for null, empty or blank.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.xingxianyoushenghuo.R;

public class TextHelper {

    public static SpannableStringBuilder buildBuyNumText(Context context, int num) {
        String text = String.format(context.getResources().getString(R.string.find_prod_index_buy_num), num);
        // The first occurrence of the digits is colored, so the formatted text must contain them;
        // otherwise indexOf gives -1 and setSpan throws.
        int indexStart = text.indexOf(String.valueOf(num));
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new ForegroundColorSpan(0xFFFF0000), indexStart, indexStart + String.valueOf(num).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }


    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to space, so "  " is blank but not empty.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
