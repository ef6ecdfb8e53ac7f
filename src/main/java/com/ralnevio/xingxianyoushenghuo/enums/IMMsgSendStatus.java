package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Send state of a chat message: SENDING until the server has answered for it, then SENDSUCCESS.
 */
public enum IMMsgSendStatus {

	/**
	 * Messages store these values, so renumbering would misread their send state.
	 */
	SENDING(0), SENDSUCCESS(1);

	private final int value;

	IMMsgSendStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
