package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * The title bar's "取消订单": once the user confirms, asks the server to cancel the order; the
 * answer comes to the screen as tag 4613.
 */
class TitleRightListener implements OnViewClickListener, ConfirmCallback {
	final TakeAwayOrderDetailsActivity activity;

	TitleRightListener(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		DialogUtils.showConfirmDialog(activity.mContext, "确定取消该订单吗?", this);
	}

	@Override
	public void onConfirm() {
		// Without a logged-in user there is no id to send, so the login screen opens instead and
		// no cancel request goes out.
		if (activity.mLoginBean == null) {
			activity.showActivity(activity, LoginActivity.class);
			return;
		}
		activity.showProgressDialog();
		// orderBean must be set on the screen before the title button can be confirmed; only its
		// orderid goes with the user id.
		OrderRequestHelper.cancelOrder(activity, activity.mLoginBean.id, activity.orderBean.orderid);
	}
}
