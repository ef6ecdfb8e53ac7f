/*
 * Confirm callback that closes DescriptionActivity's custom dialog and leaves the activity open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DescriptionDismissDialogCallback implements ConfirmCallback{
	final DescriptionActivity activity;

	DescriptionDismissDialogCallback(DescriptionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.mCustomDialog.dismiss();
		// After this the field is null, so any later use must build a new dialog first.
		activity.mCustomDialog = null;
	}
}
