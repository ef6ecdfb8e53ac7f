/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (the WeChat app can't be had here): receives
 * the requests and answers that IWXAPI.handleIntent reads from an intent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
