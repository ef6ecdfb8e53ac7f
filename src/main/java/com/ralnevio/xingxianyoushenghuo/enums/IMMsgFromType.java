package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Kinds of chat sender; PERSON is a chat with one user or shop.
 */
public enum IMMsgFromType {

	/**
	 * Messages store this value, so changing it would misread saved conversations.
	 */
	PERSON(1);

	private final int value;

	IMMsgFromType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Same as getValue.
	 */
	public int getType() {
		return value;
	}
}
