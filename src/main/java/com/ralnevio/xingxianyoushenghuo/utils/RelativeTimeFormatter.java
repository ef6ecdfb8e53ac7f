/*
 * Turns a Date into a short Chinese relative label by measuring the milliseconds since that moment
 * and picking the first matching band; older dates fall back to DateUtils.formatDate patterns.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import java.util.Date;

public class RelativeTimeFormatter {

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    /**
     * 格式化成相对时间
     *
     * @param date When the time occurred.
     **/
    public static String formatRelativeTime(Date date) {

        // A null date yields null, so callers must handle a null label.
        if (date == null) {
            return null;
        }

        final String justNow = "刚刚";
        final String oneMinuteAgo = "1分钟前";
        final String minutesAgo = "分钟前";
        final String anHourAgo = "1小时前";
        final String hoursAgo = "小时前";
        final String factDaysAgo = "昨天";
        final String yesterday = "昨天";
        final String theDayBeforeYesterday = "前天";
        final String monthsAgo = "MM月dd日";
        final String YearAgo = "yyyy年MM月dd日";
        final String YearMonthDayAgo = "MM月dd日";
        long theTime = date.getTime();
        Date now = new Date();
        // A future date gives a negative delta and falls in the first band, returning 刚刚.
        long delta = now.getTime() - theTime;
        long minutes = toMinutes(delta);

        if (delta < 1 * MINUTE_MILLIS) {
            return justNow;
        } else if (delta < 45 * MINUTE_MILLIS) {
            // For example, a delta of 5 minutes 59 seconds truncates to 5 and returns 5分钟前.
            return minutes <= 0 ? oneMinuteAgo : minutes + minutesAgo;
        } else if (delta < 24 * HOUR_MILLIS && date.getDay() < now.getDay()) {
            return factDaysAgo;
        } else if (delta < 24 * HOUR_MILLIS) {
            long hours = toHours(delta);
            // Hours also truncate: 3 h 50 min gives 3小时前.
            return hours <= 0 ? anHourAgo : hours + hoursAgo;
        } else if (delta < 48 * HOUR_MILLIS) {
            return yesterday;
        } else if (delta < 72 * HOUR_MILLIS) {
            return theDayBeforeYesterday;
        } else if (delta < 30 * DAY_MILLIS) {
            return DateUtils.formatDate(date, monthsAgo);
        } else if (date.getYear() < now.getYear()) {
            return DateUtils.formatDate(date, YearAgo);
        } else if (date.getYear() == now.getYear()) {
            return DateUtils.formatDate(date, YearMonthDayAgo);
        } else {
            return null;
        }
    }

    /**
     * Integer division truncates, for example 119999 ms gives 119 s and then 1 minute.
     */
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

}
