package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Who a chat message is from, as kept in a message's flag: OTHER marks one received from the other
 * side of the conversation.
 */
public enum IMMsgFlag {

	OTHER(1);

	private final int value;

	IMMsgFlag(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
