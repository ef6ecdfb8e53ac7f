package com.ralnevio.xingxianyoushenghuo.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment of an order that the API server has already prepaid with WeChat (the
 * Weixin fields it answered: app id, partner id, prepay id, nonce, time stamp and signature). The
 * constructor does all: it notes the order in WeixinPayConfig and sends the pay request; WeChat
 * answers through WXPayEntryActivity. The title is the goods' description, already part of the
 * server's prepaid order.
 */
public class WeixinPayHelper {

	/** Package value WeChat asks for when the server gives none. */
	private static final String DEFAULT_PACKAGE = "Sign=WXPay";

	public WeixinPayHelper(Context context, String title, String orderId, AddOrderEntity.Weixin weixin) {
		// Stored before the request is sent, because WXPayEntryActivity builds its API from appId
		// to read the answer.
		WeixinPayConfig.orderId = orderId;
		WeixinPayConfig.appId = weixin.getAppid();

		// Made without an app id; registerApp below supplies it.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(weixin.getAppid());

		PayReq req = new PayReq();
		req.appId = weixin.getAppid();
		req.partnerId = weixin.getPartnerid();
		req.prepayId = weixin.getPrepayid();
		// A null or empty package from the server falls back to DEFAULT_PACKAGE.
		req.packageValue = TextUtils.isEmpty(weixin.getWpackage()) ? DEFAULT_PACKAGE : weixin.getWpackage();
		req.nonceStr = weixin.getNoncestr();
		req.timeStamp = weixin.getTimestamp();
		req.sign = weixin.getSign();
		req.transaction = orderId;
		// This only hands the request to WeChat; the result arrives later in WXPayEntryActivity.
		api.sendReq(req);
	}
}
