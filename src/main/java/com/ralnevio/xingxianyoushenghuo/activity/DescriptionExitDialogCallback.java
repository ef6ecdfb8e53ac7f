/*
 * Confirm callback for the exit prompt. It dismisses the dialog and then finishes
 * DescriptionActivity without submitting.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DescriptionExitDialogCallback implements ConfirmCallback{
	final DescriptionActivity activity;

	DescriptionExitDialogCallback(DescriptionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before finish so it does not outlive the activity's window.
		activity.mCustomDialog.dismiss();
		activity.finish();
	}
	
}
