package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;

/**
 * Once the user confirms, tells the server the order was received (status 6); the answer comes
 * to the screen as tag 5648. Without a logged-in user the login screen opens instead.
 */
class ConfirmReceiptListener implements ConfirmCallback {
	final TakeAwayOrderDetailsActivity activity;

	ConfirmReceiptListener(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Nothing is sent without a login.
		if (activity.mLoginBean == null) {
			activity.showActivity(activity, LoginActivity.class);
			return;
		}
		// Nothing changes locally here. The screen updates when the tag 5648 answer comes.
		TakeAwayRequestHelper.outOrderStatus(activity, activity.mLoginBean.id, activity.orderBean.orderid, 6);
	}
}
