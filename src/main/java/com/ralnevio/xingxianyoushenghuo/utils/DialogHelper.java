/*
 * Wraps the two callbacks of either callback type in click listeners and hands them to one shared
 * builder, so both entry points show the same dialog, with leave on the positive button and stay
 * on the negative. The dialog is shown at once and returned.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

/**
 * The confirm dialog of the order screens, asked when the user leaves an order not yet submitted.
 */
public class DialogHelper {

	/**
	 * Shows the dialog; leaving runs onLeave, staying runs onStay.
	 */
	public static Dialog showQuitOrderDialog(Context context, final ConfirmCallback onLeave, final ConfirmCallback onStay) {
		return show(context, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both callbacks are invoked without a null check, so each must be non-null by the
				// time its button is pressed.
				onLeave.onConfirm();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onStay.onConfirm();
			}
		});
	}

	/**
	 * The same dialog for screens that use DialogCallback.
	 */
	public static Dialog showDeleteDialog(Context context, final DialogCallback onLeave, final DialogCallback onStay) {
		return show(context, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onLeave.onClick();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onStay.onClick();
			}
		});
	}

	/**
	 * setCancelable(false) blocks the back key and outside taps, so the user can only close the
	 * dialog with one of its buttons, and the AlertDialog closes itself after either click.
	 */
	private static Dialog show(Context context, DialogInterface.OnClickListener leave, DialogInterface.OnClickListener stay) {
		return new AlertDialog.Builder(context)
				.setMessage(R.string.coreutils_quit_order_message)
				.setPositiveButton(R.string.coreutils_quit_order_leave, leave)
				.setNegativeButton(R.string.coreutils_quit_order_stay, stay)
				.setCancelable(false)
				.show();
	}
}
