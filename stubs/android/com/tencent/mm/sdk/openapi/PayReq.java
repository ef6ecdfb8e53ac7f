/*
 * Stand-in for the WeChat SDK's PayReq (WeChat billing can't be had here): a request to pay a
 * prepaid order, with the fields the merchant server signed.
 */
package com.tencent.mm.sdk.openapi;

public class PayReq extends BaseReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
