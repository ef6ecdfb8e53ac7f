/*
 * Confirm callback that only dismisses EvaluateOrderActivity's dialog and leaves the activity
 * open, unlike EvaluateDismissFinishCallback, which also finishes it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class EvaluateDismissCallback implements ConfirmCallback{
	final EvaluateOrderActivity activity;

	EvaluateDismissCallback(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		activity.dialog.dismiss();
	}
}
