package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * Spinner with a line of text, shown while a request runs. The back key closes it; a touch
 * outside does not.
 */
public class LoadingDialog extends Dialog {

	private final String mTips;

	public LoadingDialog(Context context, String tips) {
		super(context, R.style.red_dialog);
		mTips = tips;
		// Only a touch outside is blocked; the dialog stays cancelable as a Dialog is by default,
		// so the back key still closes it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		TextView tipsView = (TextView) findViewById(R.id.dialog_loading_tips);
		// onCreate runs at the first show, so the text must be given to the constructor and cannot
		// be changed afterwards.
		tipsView.setText(mTips);
	}

	public boolean isDialogShowing() {
		return isShowing();
	}

	/**
	 * Does nothing when the dialog is not showing.
	 */
	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
