package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small text helpers shared by the screens: coloured HTML snippets for Html.fromHtml, badge
 * counts, distances, dp sizes, upload file names, the scode of web page links and the network
 * state.
 */
public class HtmlTextUtils {

	/**
	 * Badges show at most two digits; anything above 99 reads "99+".
	 */
	private static final int MAX_BADGE_COUNT = 99;

	/**
	 * Equatorial radius of the earth; distanceMeters treats the earth as a sphere of this radius.
	 */
	private static final double EARTH_RADIUS_METERS = 6378137.0;

	/**
	 * Only static helpers; never instantiated.
	 */
	private HtmlTextUtils() {
	}

	// ---------------------------------------------------------------- network

	/**
	 * True when the active network exists and is available, even if it is still connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * True only when the active network is connected and can carry data.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * A null context, or no active network, gives null, so both checks above answer false.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	// ---------------------------------------------------------------- coloured html

	/**
	 * "label" followed by value in the given colour, e.g. ("共3件,合计", "￥20", red) gives
	 * {@code 共3件,合计<font color="#DF3031">￥20</font>}.
	 */
	public static String colorText(String label, String value, int color) {
		// Both parts are HTML-escaped, so markup characters in server text show as they are, e.g.
		// "<" becomes "&lt;".
		return escape(label) + font(value, color);
	}

	/**
	 * This and the overloads below give the same output as colorText.
	 */
	public static String buildColorText(String label, String value, int color) {
		return colorText(label, value, color);
	}

	public static String buildColoredHtml(String label, String value, int color) {
		return colorText(label, value, color);
	}

	public static String buildColoredText(String label, String value, int color) {
		return colorText(label, value, color);
	}

	public static String getColorText(String label, String value, int color) {
		return colorText(label, value, color);
	}

	public static String getColoredHtml(String label, String value, int color) {
		return colorText(label, value, color);
	}

	public static String getColoredText(String label, String value, int color) {
		return colorText(label, value, color);
	}

	/**
	 * Label, coloured value, then the unit in the normal colour, e.g. "本期参与:" "12" "人次".
	 */
	private static String colorTextWithUnit(String label, String value, String unit, int color) {
		return escape(label) + font(value, color) + escape(unit);
	}

	/**
	 * Same output as colorTextWithUnit.
	 */
	public static String buildColoredText(String label, String value, String unit, int color) {
		return colorTextWithUnit(label, value, unit, color);
	}

	public static String buildHighlight(String label, String value, String unit, int color) {
		return colorTextWithUnit(label, value, unit, color);
	}

	public static String getColoredHtml(String label, String value, String unit, int color) {
		return colorTextWithUnit(label, value, unit, color);
	}

	public static String getColoredTextWithUnit(String label, String value, String unit, int color) {
		return colorTextWithUnit(label, value, unit, color);
	}

	/**
	 * Here the label takes the colour and the value keeps the normal one, as for a grey
	 * "营业时间" caption before the opening hours.
	 */
	public static String buildLabelHtml(String label, String value, int color) {
		return font(label, color) + escape(value);
	}

	public static String formatLabelHtml(String label, String value, int color) {
		return buildLabelHtml(label, value, color);
	}

	private static String font(String text, int color) {
		// The mask drops the alpha byte and %06X keeps leading zeros, e.g. 0xFFDF3031 gives
		// "#DF3031" and 0xFF0000FF gives "#0000FF".
		return "<font color=\"" + String.format("#%06X", 0xFFFFFF & color) + "\">" + escape(text)
				+ "</font>";
	}

	/**
	 * Null counts as empty text.
	 */
	private static String escape(String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}

	// ---------------------------------------------------------------- numbers

	/**
	 * Badge text for a count, e.g. 5 gives "5" and 120 gives "99+".
	 */
	public static String formatCount(int count) {
		// Only values above 99 are capped; 99 gives "99" and a negative count is shown as it is,
		// e.g. -1 gives "-1".
		return count > MAX_BADGE_COUNT ? MAX_BADGE_COUNT + "+" : String.valueOf(count);
	}

	public static String formatNumber(int count) {
		return formatCount(count);
	}

	/**
	 * Joins the parts without separator, e.g. a countdown type and an item id into one cache key.
	 */
	public static String concat(Object first, Object second) {
		// A null part becomes "null", e.g. (null, 5) gives "null5". With no separator, ("1", "23")
		// and ("12", "3") both give "123".
		return String.valueOf(first) + String.valueOf(second);
	}

	// ---------------------------------------------------------------- sizes

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive sizes, e.g. 3dp at density 1.5 is 4.5, which
		// gives 5.
		return (int) (dp * density + 0.5f);
	}

	public static int dp(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	// ---------------------------------------------------------------- distance

	/**
	 * Straight-line distance between two points given as longitude then latitude, as "850m" below
	 * one kilometre and "1.2km" above.
	 */
	public static String formatDistance(double longitude1, double latitude1, double longitude2,
			double latitude2) {
		double meters = distanceMeters(longitude1, latitude1, longitude2, latitude2);
		if (meters < 1000) {
			return Math.round(meters) + "m";
		}
		// %.1f uses the default locale, so the decimal mark follows the device, e.g. 1234 m gives
		// "1.2km" with a point.
		return String.format("%.1fkm", meters / 1000);
	}

	public static String getDistance(double longitude1, double latitude1, double longitude2,
			double latitude2) {
		return formatDistance(longitude1, latitude1, longitude2, latitude2);
	}

	/**
	 * Haversine distance on a sphere of the earth's equatorial radius.
	 */
	private static double distanceMeters(double longitude1, double latitude1, double longitude2,
			double latitude2) {
		double lat1 = Math.toRadians(latitude1);
		double lat2 = Math.toRadians(latitude2);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(longitude2 - longitude1);
		// h is the haversine of the central angle between the two points.
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Rounding can push sqrt(h) just above 1 for nearly opposite points, where asin would give
		// NaN; min keeps it at most 1.
		return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	// ---------------------------------------------------------------- uploads and links

	/**
	 * Server file name of a picture to upload: "&lt;millis&gt;_&lt;index&gt;_&lt;userId&gt;.png",
	 * the same scheme as the house and used-goods publish screens.
	 */
	public static String generateUrl(int index, int userId) {
		// Pictures sent in the same millisecond differ only by index; the user id keeps different
		// users' names apart.
		return System.currentTimeMillis() + "_" + index + "_" + userId + ".png";
	}

	/**
	 * The thumbnail is stored beside the picture under the same name with "thb_" in front.
	 */
	public static String getThumbUrl(String url) {
		// Takes a file name, not a full address, e.g. "123_0_5.png" gives "thb_123_0_5.png".
		return "thb_" + url;
	}

	/**
	 * The scode parameter the web pages take for a user or item id: the id in Base64, made safe
	 * for a query string. An empty id gives an empty code.
	 */
	public static String encodeScode(String id) {
		// Covers both null and "".
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		try {
			// NO_WRAP keeps the code on one line without a trailing newline. URLEncoder then
			// escapes '+', '/' and '=', e.g. "12" gives "MTI=", which gives "MTI%3D".
			String encoded = Base64.encodeToString(id.getBytes("UTF-8"), Base64.NO_WRAP);
			return URLEncoder.encode(encoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- views

	/**
	 * Lets go of the pictures shown in the visible rows of a list (the image view with the given
	 * id in each row), so that a closed screen does not keep them alive. The bitmaps themselves
	 * stay with the image cache that owns them.
	 */
	public static void recycleImages(AbsListView listView, int imageViewId) {
		if (listView == null) {
			return;
		}
		// Only the rows currently laid out are children; rows scrolled away or held for reuse are
		// not touched.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			View image = row == null ? null : row.findViewById(imageViewId);
			if (image instanceof ImageView) {
				((ImageView) image).setImageDrawable(null);
			}
		}
	}
}
