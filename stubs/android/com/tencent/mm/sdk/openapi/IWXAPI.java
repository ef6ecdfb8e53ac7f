/*
 * Stand-in for the WeChat SDK's IWXAPI (the WeChat app and its billing can't be had here): the
 * handle through which the app registers, sends a pay request and reads the answer. The one
 * implementation is made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
