/*
 * Stand-in for the WeChat SDK's BaseReq (the WeChat app can't be had here): a request sent to
 * WeChat, known by its command type.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
