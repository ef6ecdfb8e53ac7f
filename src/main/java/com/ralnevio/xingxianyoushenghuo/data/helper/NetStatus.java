package com.ralnevio.xingxianyoushenghuo.data.helper;

/**
 * The outcome of one request, handed to the caller's Handler in msg.obj (msg.what 1).
 */
public class NetStatus {

	/**
	 * The server's result code: "500" success, "-1" no network or no answer, other codes the
	 * server's failures.
	 */
	public String info;

	/**
	 * The tag the caller sent the request with.
	 */
	public int reponseTag;

	/**
	 * The server's answer as sent, {"code":...,"msg":...}; "" when there was no answer.
	 */
	public String json;

	/**
	 * On success the bean parsed from "msg" by the class the caller gave (the "msg" text when it
	 * gave none); on a failure the server's message; null when there was no answer.
	 */
	public Object object;
}
