/*
 * Stand-in for the WeChat SDK's ConstantsAPI (the WeChat app can't be had here): command types of
 * requests and answers.
 */
package com.tencent.mm.sdk.openapi;

public interface ConstantsAPI {

	int COMMAND_PAY_BY_WX = 5;
}
