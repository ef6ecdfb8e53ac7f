package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

/**
 * Payment results of the details screen. The WeChat result ("code" 200 paid, 201 failed, 202
 * cancelled) has the paid order recorded or tells the user; the takeaway paid broadcast means the
 * order is paid and recorded: the pay button goes and the order list is refreshed on leaving
 * (isWaitComplete 2).
 */
class PayResultReceiver2 extends BroadcastReceiver {
	final TakeAwayOrderDetailsActivity activity;

	PayResultReceiver2(TakeAwayOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Closed for every broadcast, whichever kind it is.
		activity.cancelProgressDialog();
		// The takeaway paid broadcast is handled fully here, and no "code" is read for it.
		if ("csl.takeaway.pay.succed.broadcast".equals(intent.getAction())) {
			activity.isWaitComplete = 2;
			activity.bottomBar.setVisibility(View.GONE);
			ViewInject.toast("支付成功!");
			return;
		}
		// A missing "code" gives -1, which falls to default and is ignored.
		switch (intent.getIntExtra("code", -1)) {
			case 200:
				// Uses the order id kept in WeixinPayConfig, not orderBean's, and records status
				// 2. The answer goes to updateHandler.
				TakeAwayRequestHelper.outOrderStatusHandler(activity.getApplicationContext(), activity.mLoginBean.id,
						WeixinPayConfig.orderId, 2, activity.updateHandler);
				break;
			case 201:
			case 202:
				// The code is passed on, so the screen can tell failure (201) from cancel (202).
				activity.weixinPayToOrder(intent.getIntExtra("code", -1));
				break;
			default:
				break;
		}
	}
}
