package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * Prompt with an optional title, a message and one or two buttons. A button click first closes
 * the dialog, then runs the action given for that button; without a cancel text only the confirm
 * button shows.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private final String mTitle;
	private final String mMessage;
	private final String mConfirmText;
	private final String mCancelText;
	private final Runnable mConfirmAction;
	private final Runnable mCancelAction;

	/**
	 * 0 or less means four fifths of the screen width.
	 */
	private int mWidth;
	/**
	 * onCreate applies only values above 0, so 0 also keeps the button's own colour.
	 */
	private int mConfirmColorRes = -1;
	private int mCancelColorRes = -1;

	/**
	 * Either action may be null; its button then only closes the dialog.
	 */
	public CommonDialog(Context context, String title, String message, String confirmText,
			String cancelText, Runnable confirmAction, Runnable cancelAction) {
		super(context, R.style.red_dialog);
		mTitle = title;
		mMessage = message;
		mConfirmText = confirmText;
		mCancelText = cancelText;
		mConfirmAction = confirmAction;
		mCancelAction = cancelAction;
	}

	/**
	 * Full-option prompt. A width of 0 or less takes four fifths of the screen; a colour of -1 keeps
	 * the button's own colour, any other value is a colour resource. The cancel callback may be
	 * null.
	 */
	public static Dialog show(Context context, int width, boolean cancelable,
			boolean canceledOnTouchOutside, String title, String message, String confirmText,
			String cancelText, int confirmColorRes, int cancelColorRes,
			ConfirmCallback confirmCallback, ConfirmCallback cancelCallback) {
		CommonDialog dialog = new CommonDialog(context, title, message, confirmText, cancelText,
				toAction(confirmCallback), toAction(cancelCallback));
		// onCreate reads these fields once, at the first show(), so they are set before it.
		dialog.setWidth(width);
		dialog.setButtonColors(confirmColorRes, cancelColorRes);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
		return dialog;
	}

	/**
	 * The callback as a button action; null stays null.
	 */
	public static Runnable toAction(final ConfirmCallback callback) {
		if (callback == null) {
			return null;
		}
		return new Runnable() {
			@Override
			public void run() {
				callback.onConfirm();
			}
		};
	}

	/**
	 * 0 or less keeps the default of four fifths of the screen width.
	 */
	public void setWidth(int width) {
		mWidth = width;
	}

	public void setButtonColors(int confirmColorRes, int cancelColorRes) {
		mConfirmColorRes = confirmColorRes;
		mCancelColorRes = cancelColorRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common);
		TextView titleView = (TextView) findViewById(R.id.dialog_common_title);
		TextView messageView = (TextView) findViewById(R.id.dialog_common_message);
		TextView confirmView = (TextView) findViewById(R.id.default_dialog_sure_tv);
		TextView cancelView = (TextView) findViewById(R.id.default_dialog_cancle_tv);
		View buttonDivider = findViewById(R.id.dialog_common_button_divider);

		if (TextUtils.isEmpty(mTitle)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(mTitle);
		}
		messageView.setText(mMessage);
		// A null or empty confirm text falls back to a fixed label.
		confirmView.setText(TextUtils.isEmpty(mConfirmText) ? "确定" : mConfirmText);
		confirmView.setOnClickListener(this);
		if (mConfirmColorRes > 0) {
			confirmView.setTextColor(getContext().getResources().getColor(mConfirmColorRes));
		}
		// Only null hides the cancel button; an empty string shows it with no label.
		if (mCancelText == null) {
			cancelView.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		} else {
			cancelView.setText(mCancelText);
			cancelView.setOnClickListener(this);
			if (mCancelColorRes > 0) {
				cancelView.setTextColor(getContext().getResources().getColor(mCancelColorRes));
			}
		}
		// E.g. a 1080 px wide screen gives 864 px.
		int width = mWidth > 0 ? mWidth
				: getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the action runs, so it is closed whatever the action does, even
		// if it throws.
		dismiss();
		// Any click not on the confirm button counts as cancel.
		Runnable action = v.getId() == R.id.default_dialog_sure_tv ? mConfirmAction : mCancelAction;
		if (action != null) {
			action.run();
		}
	}
}
