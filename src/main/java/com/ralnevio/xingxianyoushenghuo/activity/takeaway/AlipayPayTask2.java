package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;

/**
 * Pays an unpaid order of the details screen with Alipay, off the main thread, from the first
 * payment entity given. The order was placed earlier, so a failed or cancelled payment only tells
 * the user (order mode 2).
 */
class AlipayPayTask2 extends AsyncTask<AppPaymentEntity, Void, Void> {
	final TakeAwayOrderDetailsActivity activity;
	final String payAmount;
	final String orderId;
	final String addTime;

	AlipayPayTask2(TakeAwayOrderDetailsActivity activity, String payAmount, String orderId, String addTime) {
		this.activity = activity;
		this.payAmount = payAmount;
		this.orderId = orderId;
		this.addTime = addTime;
	}

	@Override
	protected Void doInBackground(AppPaymentEntity... entitys) {
		// Only the first entity is used, so running the task with none throws
		// ArrayIndexOutOfBoundsException. orderBean and mLoginBean are read when the task runs,
		// not when it is made.
		new AlipayPayer(this.activity, entitys[0].config.partner_id, entitys[0].config.account,
				entitys[0].config.business_pkcs8_private_key, entitys[0].config.alipay_public_key,
				this.activity.orderBean.shop_name, this.activity.orderBean.shop_name, this.payAmount,
				this.orderId, this.activity.mLoginBean.id, 4, this.addTime, 2);
		return null;
	}
}
