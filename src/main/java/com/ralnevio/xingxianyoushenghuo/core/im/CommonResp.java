package com.ralnevio.xingxianyoushenghuo.core.im;

import java.io.Serializable;

/**
 * The chat server's answer to a request: which command it answers and the request's key (for a
 * chat message, the message's key: the message reached the server).
 */
public class CommonResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ProtoBasis.eCommand mCommand;
	/**
	 * Null when the server's answer had no key. ImClient then marks no message as sent.
	 */
	private final String mKey;

	public CommonResp(ProtoBasis.eCommand command, String key) {
		mCommand = command;
		mKey = key;
	}

	public ProtoBasis.eCommand getCommand() {
		return mCommand;
	}

	public String getKey() {
		return mKey;
	}

	@Override
	public String toString() {
		return "CommonResp{" + mCommand + ", " + mKey + "}";
	}
}
