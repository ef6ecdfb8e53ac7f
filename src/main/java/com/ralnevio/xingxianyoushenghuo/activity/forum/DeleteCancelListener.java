package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * Leaving the reply screen is called off: only the dialog closes.
 */
class DeleteCancelListener implements ConfirmCallback {

	final ForumReplyMainPostActivity activity;

	DeleteCancelListener(ForumReplyMainPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The draft and the screen stay as they are, so the user can go on writing.
		activity.dialog.dismiss();
	}
}
