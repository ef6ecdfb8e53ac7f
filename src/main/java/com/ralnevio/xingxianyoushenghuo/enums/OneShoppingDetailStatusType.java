package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * State of a one-yuan shopping term, as in its status field: taking part, counting down to the
 * draw, drawn.
 */
public enum OneShoppingDetailStatusType {

	/**
	 * Values start at 1, so compare with getValue, never the ordinal.
	 */
	STARTING(1),
	ENDING(2),
	ENDED(3);

	private final int value;

	OneShoppingDetailStatusType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
