/*
 * Confirm callback that dismisses EvaluateOrderActivity's dialog and then finishes the activity,
 * closing the evaluation screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class EvaluateDismissFinishCallback implements ConfirmCallback{
	final EvaluateOrderActivity activity;

	EvaluateDismissFinishCallback(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// Dismissing before finish keeps the dialog from outliving the activity window.
		activity.dialog.dismiss();
		activity.finish();
	}

}
