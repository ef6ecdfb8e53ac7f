/*
 * Shows short toasts, from a string resource id or from a text; the other methods pass straight
 * through to showToast or showText.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showResText(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		showText(context, text);
	}

	public static void showShort(Context context, String text) {
		showText(context, text);
	}
}
