/*
 * Stand-in for the WeChat SDK's PayResp (WeChat billing can't be had here): the answer to a
 * PayReq, for the prepaid order it names.
 */
package com.tencent.mm.sdk.openapi;

public class PayResp extends BaseResp {

	public String prepayId;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
