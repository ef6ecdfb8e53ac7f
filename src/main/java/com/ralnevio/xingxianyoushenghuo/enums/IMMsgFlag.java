package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Who a chat message is from, as kept in a message's flag: OTHER marks one received from the other
 * side of the conversation, SELF one the user wrote.
 */
public enum IMMsgFlag {

	/**
	 * Messages store these values, so renumbering would misread saved messages.
	 */
	SELF(0), OTHER(1);

	private final int value;

	IMMsgFlag(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
