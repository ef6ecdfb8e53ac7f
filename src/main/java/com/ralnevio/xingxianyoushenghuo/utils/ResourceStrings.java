/*
 * Builds display strings from string resources, filling their format placeholders with the given
 * arguments; most helpers pass a fixed resource id to getString2.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;

public class ResourceStrings {

    /**
     * Resources.getString(id, args) formats the resource text with String.format, so each
     * placeholder needs a matching argument or formatting throws.
     */
    public static String getString2(Context context, int id, Object... args) {
        return context.getResources().getString(id, args);
    }

    public static String getCurrency(Context context, Object... args) {
        return getString2(context, R.string.public_currency, args);
    }

    /**
     * Uses the device's default locale, which affects how numbers are rendered.
     */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String getSaleNum(Context context, Object... args) {
        return getString2(context, R.string.public_sale_num, args);
    }

    /**
     * Ignores context and appends ExchangeConfig.pointsLabel after a space, so getUnit(ctx, 20)
     * gives "20 " followed by that label; a % in the label would be read as a format code.
     */
    public static String getUnit(Context context, Object... args) {
        return format("%s "+ ExchangeConfig.pointsLabel, args);
    }

    public static String getFocusNum(Context context, Object... args) {
        return getString2(context, R.string.finder_shop_focus_num, args);
    }

    public static String getGoodsNum(Context context, Object... args) {
        return getString2(context, R.string.public_goods_num, args);
    }

    public static String getGoodNum(Context context, Object... args) {
        return getString2(context, R.string.finder_shop_good_num, args);
    }

    public static String getSign(Context context, Object... args) {
        return getString2(context, R.string.public_sign, args);
    }

    public static String getPhoneCallFormat(Context context, Object... args) {
        return getString2(context, R.string.public_phone_call_format, args);
    }

    public static String getCommentFloor(Context context, Object... args) {
        return getString2(context, R.string.public_comment_floor, args);
    }
}
