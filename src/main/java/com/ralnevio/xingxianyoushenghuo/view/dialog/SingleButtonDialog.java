package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * Notice with a title, a message and a single button; the back key closes it without running the
 * callback.
 */
public class SingleButtonDialog extends CommonDialog {

	public SingleButtonDialog(Context context, String title, String buttonText, String message,
			Runnable buttonAction) {
		// The order of arguments differs: CommonDialog takes the message before the button text.
		super(context, title, message, buttonText, null, buttonAction, null);
	}

	/**
	 * Shows the notice; the callback, which may be null, runs after the button closed it.
	 */
	public static Dialog show(Context context, String title, String buttonText, String message,
			ConfirmCallback callback) {
		SingleButtonDialog dialog = new SingleButtonDialog(context, title, buttonText, message,
				toAction(callback));
		dialog.show();
		// The dialog is returned already showing, so the caller can dismiss it.
		return dialog;
	}
}
