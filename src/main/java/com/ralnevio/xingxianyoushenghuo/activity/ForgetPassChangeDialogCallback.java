/*
 * Confirm callback for ForgetPassChangeActivity. It cancels and clears the confirmation dialog,
 * finishes the activity and then asks for garbage collection.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForgetPassChangeDialogCallback implements ConfirmCallback{
	final ForgetPassChangeActivity activity;

	ForgetPassChangeDialogCallback(ForgetPassChangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.mShowSureDialog.cancel();
		activity.mShowSureDialog = null;
		activity.mActivity.finish();
		System.gc();
	}
}
