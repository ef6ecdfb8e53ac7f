package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reading, showing and comparing the times the server sends. A server time is either seconds
 * since 1970 (digits only) or text "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd";
 * a time that is none of these is "unreadable".
 */
public class DateUtils {

	/**
	 * How long an unpaid order can still be paid after it was placed.
	 */
	private static final long PAY_WINDOW_MILLIS = 15 * 60 * 1000L;

	/**
	 * Longest pattern first: parse stops where the pattern ends and ignores the rest, so
	 * "yyyy-MM-dd" tried first would accept "2020-05-01 18:30" and drop the time.
	 */
	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1; Calendar counts Sunday as 1, so Sunday leads.
	 */
	private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	public enum DateStyle {
		YYYY_MM_D("yyyy-MM-dd");

		private final String value;

		DateStyle(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * The server time as a Date, null when unreadable.
	 */
	private static Date toDate(String time) {
		if (time == null) {
			return null;
		}
		// Trimmed so that surrounding spaces fail neither the digit test nor the patterns.
		time = time.trim();
		if (time.length() == 0) {
			return null;
		}
		// Digits are seconds, not milliseconds: "1700000000" becomes 1700000000000 ms. A run of
		// digits too long for a long makes Long.parseLong throw NumberFormatException, which is
		// not caught here.
		if (time.matches("\\d+")) {
			return new Date(Long.parseLong(time) * 1000L);
		}
		for (String pattern : PATTERNS) {
			Date date = parse(time, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Midnight of the date's day.
	 */
	private static Calendar dayOf(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/**
	 * Null when the text doesn't match the pattern.
	 */
	public static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		// A new format on each call, as SimpleDateFormat keeps parse state and must not be shared
		// between threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		// Strict, so "2020-02-30" is refused instead of rolling over into March.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String text, String pattern) {
		return parse(text, pattern);
	}

	/**
	 * Milliseconds since 1970, 0 when unreadable.
	 */
	public static long toTimeMillis(String time) {
		Date date = toDate(time);
		return date == null ? 0 : date.getTime();
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * The day of a server time, "yyyy-MM-dd"; an unreadable time is returned as it is.
	 */
	public static String formatDate(String time) {
		return formatDate(time, DateStyle.YYYY_MM_D);
	}

	public static String formatDate(String time, DateStyle style) {
		Date date = toDate(time);
		return date == null ? time : formatDate(date, style.getValue());
	}

	/**
	 * A server time as "yyyy-MM-dd HH:mm"; an unreadable time is returned as it is.
	 */
	public static String formatTime(String time) {
		Date date = toDate(time);
		return date == null ? time : formatDate(date, "yyyy-MM-dd HH:mm");
	}

	public static String getCurrentTime() {
		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentTimeString() {
		return getCurrentTime();
	}

	public static String getCurrentDate() {
		return formatDate(new Date(), "yyyy-MM-dd");
	}

	public static String getTodayDate() {
		return getCurrentDate();
	}

	public static String getTomorrowDate() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		return formatDate(day.getTime(), "yyyy-MM-dd");
	}

	/**
	 * count days from start on, each in the pattern, followed by " " and its weekday ("周三")
	 * when withWeekday is set.
	 */
	public static String[] getWeekDays(Date start, int count, String pattern, boolean withWeekday) {
		String[] days = new String[count];
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		for (int i = 0; i < count; i++) {
			days[i] = formatDate(day.getTime(), pattern);
			if (withWeekday) {
				days[i] += " " + WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/**
	 * Alipay's it_b_pay for an order placed at orderTime: the whole minutes left to pay, e.g.
	 * "9m"; "" when the time is up or unreadable.
	 */
	public static String formatPayDeadline(String orderTime) {
		long left = payMillisLeft(orderTime);
		// Rounds up to whole minutes: 8 min 1 s left (481000 ms) gives (481000 + 59999) / 60000 =
		// 9, so "9m". Just under a minute left still gives "1m".
		return left <= 0 ? "" : ((left + 59999) / 60000) + "m";
	}

	/**
	 * Compares the days of two server times: 1 when a's day is later, 0 for the same day, -1 when
	 * it is earlier or either time is unreadable.
	 */
	public static int compareDate(String a, String b) {
		Date dateA = toDate(a);
		Date dateB = toDate(b);
		if (dateA == null || dateB == null) {
			return -1;
		}
		// Both sides are cut to midnight, so only the day counts; 00:00 and 23:59 of the same day
		// give 0.
		return Integer.signum(dayOf(dateA).compareTo(dayOf(dateB)));
	}

	/**
	 * Whole days from today to the time's day: 0 for today, negative once past, 0 when
	 * unreadable.
	 */
	public static int daysUntil(String time) {
		Date date = toDate(time);
		if (date == null) {
			return 0;
		}
		// Both ends are at local midnight, so the difference is whole days apart from a
		// daylight-saving shift.
		long diff = dayOf(date).getTimeInMillis() - dayOf(new Date()).getTimeInMillis();
		// Rounded, not truncated: a day that lost an hour to daylight saving is 23 h long, and
		// 23/24 would truncate to 0.
		return (int) Math.round(diff / 86400000.0);
	}

	public static int getDaysLeft(String time) {
		return daysUntil(time);
	}

	public static int getRemainingDays(String time) {
		return daysUntil(time);
	}

	/**
	 * Milliseconds from now to the time, 0 or less once it has come or when unreadable.
	 */
	public static long getRemainingTime(String time) {
		Date date = toDate(time);
		return date == null ? 0 : date.getTime() - System.currentTimeMillis();
	}

	public static long getTimeLeft(String time) {
		return getRemainingTime(time);
	}

	/**
	 * 1 while the time is ahead, else -1 (also when unreadable).
	 */
	public static int compareToNow(String time) {
		// A time of exactly now gives -1.
		return getRemainingTime(time) > 0 ? 1 : -1;
	}

	/**
	 * True once the time has come; an unreadable time counts as passed.
	 */
	public static boolean isTimePassed(String time) {
		return getRemainingTime(time) <= 0;
	}

	public static boolean isExpired(String time) {
		return isTimePassed(time);
	}

	public static boolean isPast(String time) {
		return isTimePassed(time);
	}

	public static boolean isPastTime(String time) {
		return isTimePassed(time);
	}

	/**
	 * The milliseconds left until the time as text, "false" once it has come or when unreadable.
	 */
	public static String getLeftMillis(String time) {
		long left = getRemainingTime(time);
		return left > 0 ? String.valueOf(left) : "false";
	}

	private static long payMillisLeft(String orderTime) {
		Date date = toDate(orderTime);
		// The deadline is the order time plus 15 minutes: an order placed at 10:00 can be paid
		// until 10:15.
		return date == null ? 0 : date.getTime() + PAY_WINDOW_MILLIS - System.currentTimeMillis();
	}

	/**
	 * The milliseconds left to pay an order placed at addTime as text, "false" once the pay
	 * window is over or when unreadable.
	 */
	public static String getPayRemainTime(String addTime) {
		long left = payMillisLeft(addTime);
		return left > 0 ? String.valueOf(left) : "false";
	}

	public static String getRemainingSeconds(String addTime) {
		return getPayRemainTime(addTime);
	}

	/**
	 * Whether the clock time now lies within opening hours "HH:mm" to "HH:mm", both ends
	 * included. Hours past midnight (from later than to) are understood, and missing hours mean
	 * open all day; hours that are not "HH:mm" mean closed.
	 */
	public static boolean isInTime(String from, String to) {
		if (from == null || from.trim().length() == 0 || to == null || to.trim().length() == 0) {
			return true;
		}
		// These parse on 1970-01-01; only hour and minute are used below.
		Date start = parse(from.trim(), "HH:mm");
		Date end = parse(to.trim(), "HH:mm");
		if (start == null || end == null) {
			return false;
		}
		int nowMinutes = minuteOfDay(new Date());
		int startMinutes = minuteOfDay(start);
		int endMinutes = minuteOfDay(end);
		// Equal ends mean open for that one minute only.
		if (startMinutes <= endMinutes) {
			return nowMinutes >= startMinutes && nowMinutes <= endMinutes;
		}
		// The hours wrap past midnight: 22:00 to 02:00 holds 23:30 and 01:00 but not 12:00.
		return nowMinutes >= startMinutes || nowMinutes <= endMinutes;
	}

	private static int minuteOfDay(Date date) {
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
	}

	public static boolean isInBusinessHours(String from, String to) {
		return isInTime(from, to);
	}

	/**
	 * "Last updated" label of a pull-to-refresh header: today's date and the time now.
	 */
	private static String refreshLabel(Context context) {
		// Wording and order follow the device locale.
		return android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
				android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
						| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
	}

	public static String getCurrentTime(Context context) {
		return refreshLabel(context);
	}

	public static String getCurrentTimeLabel(Context context) {
		return refreshLabel(context);
	}

	public static String formatNow(Context context) {
		return refreshLabel(context);
	}

	public static String formatRefreshTime(Context context) {
		return refreshLabel(context);
	}

	public static String formatUpdateTime(Context context) {
		return refreshLabel(context);
	}

	public static String getLastUpdateLabel(Context context) {
		return refreshLabel(context);
	}

	public static String getLastUpdateTime(Context context) {
		return refreshLabel(context);
	}

	public static String getLastUpdatedLabel(Context context) {
		return refreshLabel(context);
	}

	public static String getLastUpdatedText(Context context) {
		return refreshLabel(context);
	}

	public static String getLastUpdatedTime(Context context) {
		return refreshLabel(context);
	}

	public static String getRefreshTime(Context context) {
		return refreshLabel(context);
	}

	public static String getRefreshTimeLabel(Context context) {
		return refreshLabel(context);
	}

	public static String getUpdateTime(Context context) {
		return refreshLabel(context);
	}

	public static String getUpdateTimeLabel(Context context) {
		return refreshLabel(context);
	}

	public static String getUpdatedLabel(Context context) {
		return refreshLabel(context);
	}
}
