package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * Leaving the reply screen is confirmed: the draft is dropped and the screen closes.
 */
class DeleteConfirmListener implements ConfirmCallback {

	final ForumReplyMainPostActivity activity;

	DeleteConfirmListener(ForumReplyMainPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Nothing is kept: the typed text goes with the screen.
		activity.dialog.dismiss();
		activity.finish();
	}
}
