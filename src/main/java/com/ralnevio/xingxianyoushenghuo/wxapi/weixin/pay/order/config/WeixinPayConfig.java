package com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config;

/**
 * The WeChat payment under way. WeChat answers a payment by opening WXPayEntryActivity, which
 * knows nothing of the screen that paid, so the screen sets these before WeixinPayHelper starts
 * the payment and the answer is read against them. Static, so they hold until the next payment.
 */
public final class WeixinPayConfig {

	/**
	 * Kind of order being paid: 1 an order of the shops, 2 a recharge of the wallet, 3 a takeaway
	 * order.
	 */
	public static int payType;

	/**
	 * Request code of the screen that started the payment.
	 */
	public static int requestCode;

	/**
	 * Id of the order being paid; set by WeixinPayHelper.
	 */
	public static String orderId;

	/**
	 * WeChat app id of the payment; set by WeixinPayHelper.
	 */
	public static String appId;

	/**
	 * Holds only static state, shared by whichever screen pays; no instance is ever made.
	 */
	private WeixinPayConfig() {
	}
}
