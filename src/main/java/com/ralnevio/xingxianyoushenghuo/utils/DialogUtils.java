package com.ralnevio.xingxianyoushenghuo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;
import com.ralnevio.xingxianyoushenghuo.callback.InputConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.view.dialog.CommonDialog;
import com.ralnevio.xingxianyoushenghuo.view.dialog.LoadingDialog;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SingleButtonDialog;

/**
 * The app's stock dialogs: loading, notices, confirmations (delete, leave, call, update), copy and
 * text input. Every method shows the dialog and returns it. A button click closes the dialog
 * before its callback runs, except the input dialog's confirm button, whose callback decides.
 */
public class DialogUtils {

	/**
	 * Confirm-only listener of {@link #showConfirmDialog(Context, OnDoubleDialogClickListener)}.
	 */
	public interface OnDoubleDialogClickListener {
		void confirmClick();
	}

	/**
	 * Fixed labels of the stock prompts: title, OK and cancel.
	 */
	private static final String TITLE_TIP = "提示";
	private static final String OK = "确定";
	private static final String CANCEL = "取消";

	private DialogUtils() {
	}

	// ---------------------------------------------------------------- loading

	/**
	 * The back key closes the loading dialog; the listener, which may be null, hears of it.
	 */
	public static LoadingDialog showLoadingDialog(Context context, String tips,
			DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context, tips);
		// Cancelable so the back key closes it; with a null listener nothing else happens.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	// ---------------------------------------------------------------- one-button notices

	/**
	 * Notice with title, message and one button; the callback may be null.
	 */
	public static Dialog showTipDialog(Context context, String title, String buttonText,
			String message, ConfirmCallback callback) {
		return SingleButtonDialog.show(context, title, buttonText, message, callback);
	}

	public static Dialog showDialog(Context context, String title, String buttonText,
			String message, ConfirmCallback callback) {
		return SingleButtonDialog.show(context, title, buttonText, message, callback);
	}

	public static Dialog showConfirmDialog(Context context, String title, String buttonText,
			String message, DialogCallback callback) {
		return show(new SingleButtonDialog(context, title, buttonText, message, action(callback)));
	}

	/**
	 * Notice under the title "提示" with an OK button.
	 */
	public static Dialog showMessageDialog(Context context, String message,
			ConfirmCallback callback) {
		return SingleButtonDialog.show(context, TITLE_TIP, OK, message, callback);
	}

	public static Dialog showMessage(Context context, String message, ConfirmCallback callback) {
		return showMessageDialog(context, message, callback);
	}

	// ---------------------------------------------------------------- confirmations

	/**
	 * OK/cancel prompt with the given message.
	 */
	public static Dialog showConfirmDialog(Context context, String message,
			ConfirmCallback confirmCallback) {
		// There is no cancel action, so "取消" only closes the dialog.
		return confirm(context, message, OK, CommonDialog.toAction(confirmCallback), null);
	}

	/**
	 * OK/cancel prompt asking whether to go on with the action.
	 */
	public static Dialog showConfirmDialog(Context context, ConfirmCallback confirmCallback) {
		return showConfirmDialog(context, "确定执行此操作吗?", confirmCallback);
	}

	public static Dialog showConfirmDialog(Context context,
			final OnDoubleDialogClickListener listener) {
		return confirm(context, "确定执行此操作吗?", OK, new Runnable() {
			@Override
			public void run() {
				// listener is read only on click; a null one throws then, not when the dialog is
				// shown.
				listener.confirmClick();
			}
		}, null);
	}

	/**
	 * Full-option prompt: a width of 0 or less takes four fifths of the screen, a colour of -1
	 * keeps the default, other colours are colour resources.
	 */
	public static Dialog showConfirmDialog(Context context, int width, boolean cancelable,
			boolean canceledOnTouchOutside, String title, String message, String confirmText,
			String cancelText, int confirmColorRes, int cancelColorRes,
			DialogCallback confirmCallback, DialogCallback cancelCallback) {
		CommonDialog dialog = new CommonDialog(context, title, message, confirmText, cancelText,
				action(confirmCallback), action(cancelCallback));
		dialog.setWidth(width);
		dialog.setButtonColors(confirmColorRes, cancelColorRes);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return show(dialog);
	}

	public static Dialog showDeleteDialog(Context context, ConfirmCallback confirmCallback) {
		return confirm(context, "确定删除吗?", "删除", CommonDialog.toAction(confirmCallback), null);
	}

	public static Dialog showDeleteDialog(Context context, View.OnClickListener deleteListener,
			View.OnClickListener cancelListener) {
		// Both listeners get a null view; see action(View.OnClickListener).
		return confirm(context, "确定删除吗?", "删除", action(deleteListener), action(cancelListener));
	}

	public static Dialog showDelCollectDialog(Context context, ConfirmCallback confirmCallback) {
		return confirm(context, "确定删除该收藏吗?", "删除", CommonDialog.toAction(confirmCallback), null);
	}

	public static Dialog showDeleteCollectDialog(Context context, ConfirmCallback confirmCallback) {
		return showDelCollectDialog(context, confirmCallback);
	}

	public static Dialog showDelCouponDialog(Context context, ConfirmCallback confirmCallback) {
		return confirm(context, "确定删除该优惠券吗?", "删除", CommonDialog.toAction(confirmCallback), null);
	}

	/**
	 * Asks before dialling; the callback places the call.
	 */
	public static Dialog showCallDialog(Context context, String phone,
			ConfirmCallback callCallback) {
		return call(context, phone, CommonDialog.toAction(callCallback));
	}

	public static Dialog showCallDialog(Context context, String phone, DialogCallback callCallback) {
		return call(context, phone, action(callCallback));
	}

	public static Dialog showCallPhoneDialog(Context context, String phone,
			ConfirmCallback callCallback) {
		return showCallDialog(context, phone, callCallback);
	}

	public static Dialog showUpdateDialog(Context context, String version,
			ConfirmCallback updateCallback) {
		// A null version is joined in as the text "null".
		return show(new CommonDialog(context, "发现新版本", "新版本 " + version + " 已发布, 是否立即更新?",
				"立即更新", "以后再说", CommonDialog.toAction(updateCallback), null));
	}

	// ---------------------------------------------------------------- leaving unsaved input

	/**
	 * Reply screen: leave and drop the reply, or stay.
	 */
	public static Dialog buildConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		// All leave prompts share the title "提示" and the buttons "确定" and "继续编辑"; only the message
		// differs.
		return leave(context, "确定放弃本次回复吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	public static Dialog createConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "确定放弃本次发表吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	/**
	 * Asked on leaving a form with changes not sent yet: "确定" runs the first callback, "继续编辑"
	 * the second.
	 */
	public static Dialog showConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "内容还未提交, 确定离开吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	public static Dialog showDeleteConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "确定放弃本次发布吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	public static Dialog showGiveUpDialog(Context context, View.OnClickListener leaveListener,
			View.OnClickListener stayListener) {
		return leave(context, "确定放弃本次发布吗?", action(leaveListener), action(stayListener));
	}

	public static Dialog showConfirm(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "评价还未提交, 确定离开吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	public static Dialog showExitConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "评论还未提交, 确定离开吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	public static Dialog createExitConfirmDialog(Context context, DialogCallback leaveCallback,
			DialogCallback stayCallback) {
		return leave(context, "评论还未提交, 确定离开吗?", action(leaveCallback), action(stayCallback));
	}

	public static Dialog showBackConfirmDialog(Context context, ConfirmCallback leaveCallback,
			ConfirmCallback stayCallback) {
		return leave(context, "订单还未提交, 确定返回吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	/**
	 * Here the stay callback comes first, then the leave callback.
	 */
	public static Dialog createExitDialog(Context context, ConfirmCallback stayCallback,
			ConfirmCallback leaveCallback) {
		// The parameters come stay first but are passed to leave in its leave-first order, so "确定"
		// still runs leaveCallback.
		return leave(context, "修改还未提交, 确定离开吗?", CommonDialog.toAction(leaveCallback),
				CommonDialog.toAction(stayCallback));
	}

	// ---------------------------------------------------------------- copy and input

	/**
	 * Offers to copy a comment: the first callback runs on "复制", the second on "取消" and also
	 * when the dialog is left with the back key.
	 */
	public static Dialog showCopyDialog(Context context, DialogCallback copyCallback,
			DialogCallback otherCallback) {
		return copy(context, action(copyCallback), action(otherCallback));
	}

	public static Dialog showCopyDialog(Context context, ConfirmCallback copyCallback,
			ConfirmCallback otherCallback) {
		return copy(context, CommonDialog.toAction(copyCallback), CommonDialog.toAction(otherCallback));
	}

	/**
	 * Asks for one line of text, pre-filled with text. Null button texts read "确定" and "取消".
	 * The confirm button hands the text and the dialog to the callback, which closes the dialog
	 * when it accepts the input; the cancel button just closes it.
	 */
	public static Dialog showInputDialog(Context context, final String title, String confirmText,
			String cancelText, final String text, final int inputType,
			final InputConfirmCallback callback) {
		// Resolved here because the anonymous dialog can only read final locals.
		final String okText = confirmText == null ? OK : confirmText;
		final String noText = cancelText == null ? CANCEL : cancelText;
		// The views are built in onCreate, which runs on the first show(); before that,
		// findViewById inside the dialog finds nothing.
		Dialog dialog = new Dialog(context, R.style.red_dialog) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.dialog_input);
				TextView titleView = (TextView) findViewById(R.id.dialog_input_title);
				final EditText editText = (EditText) findViewById(R.id.dialog_input_edit);
				TextView confirmView = (TextView) findViewById(R.id.dialog_input_confirm);
				TextView cancelView = (TextView) findViewById(R.id.dialog_input_cancel);
				// A null or empty title hides the title row.
				if (TextUtils.isEmpty(title)) {
					titleView.setVisibility(View.GONE);
				} else {
					titleView.setText(title);
				}
				editText.setInputType(inputType);
				if (text != null) {
					editText.setText(text);
					// The cursor goes after the pre-filled text, so typing appends to it.
					editText.setSelection(editText.length());
				}
				confirmView.setText(okText);
				cancelView.setText(noText);
				confirmView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog stays open unless the callback dismisses it, so the callback
						// can keep it up, e.g. after a wrong password.
						callback.onInput(editText.getText().toString(), getDialog());
					}
				});
				cancelView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// dismiss, not cancel, so no OnCancelListener hears of it.
						dismiss();
					}
				});
				// Set after setContentView: four fifths of the screen width, e.g. 864 px on a 1080
				// px wide screen.
				getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			// Inside the click listener, this is the listener, and an anonymous class can't be
			// named as in Dialog.this; this method hands out the dialog instead.
			private Dialog getDialog() {
				return this;
			}
		};
		return show(dialog);
	}

	/**
	 * Asks for the login password (hidden while typed) before a protected change.
	 */
	public static Dialog showInputDialog(Context context, InputConfirmCallback callback) {
		// The text class with the password variation masks what is typed; the variation has no
		// effect without the class.
		return showInputDialog(context, "请输入登录密码", null, null, null,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, callback);
	}

	// ---------------------------------------------------------------- building blocks

	private static Dialog confirm(Context context, String message, String confirmText,
			Runnable confirmAction, Runnable cancelAction) {
		return show(new CommonDialog(context, TITLE_TIP, message, confirmText, CANCEL,
				confirmAction, cancelAction));
	}

	private static Dialog leave(Context context, String message, Runnable leaveAction,
			Runnable stayAction) {
		return show(new CommonDialog(context, TITLE_TIP, message, "确定", "继续编辑", leaveAction,
				stayAction));
	}

	private static Dialog call(Context context, String phone, Runnable callAction) {
		return show(new CommonDialog(context, "拨打电话", phone, "呼叫", CANCEL, callAction, null));
	}

	private static Dialog copy(Context context, Runnable copyAction, final Runnable otherAction) {
		Dialog dialog = new CommonDialog(context, TITLE_TIP, "复制该条内容?", "复制", CANCEL,
				copyAction, otherAction);
		// Set only when there is an action. The back key then runs it as well; without one, the
		// back key just closes the dialog.
		if (otherAction != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					otherAction.run();
				}
			});
		}
		return show(dialog);
	}

	private static Dialog show(Dialog dialog) {
		// The shown dialog is returned so that callers can dismiss it later.
		dialog.show();
		return dialog;
	}

	private static Runnable action(final DialogCallback callback) {
		// Null stays null, so that button gets no action and only closes the dialog.
		if (callback == null) {
			return null;
		}
		return new Runnable() {
			@Override
			public void run() {
				callback.onClick();
			}
		};
	}

	/**
	 * The listener gets a null view, as none of the dialog's own views is meant.
	 */
	private static Runnable action(final View.OnClickListener listener) {
		if (listener == null) {
			return null;
		}
		return new Runnable() {
			@Override
			public void run() {
				// The view is always null here; a listener must not read it.
				listener.onClick(null);
			}
		};
	}
}
