/*
 * Stand-in for the WeChat SDK's BaseResp (the WeChat app can't be had here): WeChat's answer to a
 * request, with its error code (ErrCode) and command type.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	/** Answer codes: done, failed, cancelled by the user. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		/**
		 * The SDK defines further codes too, such as ERR_AUTH_DENIED.
		 */
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	public String errStr;

	public String transaction;

	public abstract int getType();
}
