package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Send state of a chat message: SENDSUCCESS once the server has answered for it.
 */
public enum IMMsgSendStatus {

	SENDSUCCESS(1);

	private final int value;

	IMMsgSendStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
