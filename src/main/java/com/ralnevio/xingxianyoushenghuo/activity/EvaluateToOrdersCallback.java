/*
 * Confirm callback that opens MyOrderActivity with a Bundle holding the int "code" set to 4. It
 * does not finish EvaluateOrderActivity itself.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class EvaluateToOrdersCallback implements ConfirmCallback{
	final EvaluateOrderActivity activity;

	EvaluateToOrdersCallback(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		Bundle bundle = new Bundle();
		bundle.putInt("code", 4);
		// ActivityLauncher starts the screen from the activity's mContext and passes along the
		// Bundle.
		ActivityLauncher.launch(activity.mContext, MyOrderActivity.class,bundle);
	}

}
