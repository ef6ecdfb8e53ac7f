package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * What a report is about; the value goes with the report to the server.
 */
public enum ReportFromType {

	/**
	 * The server receives these values, so keep them stable.
	 */
	FORUM(1),
	RENTAL(2),
	SECONDHAND(3);

	private final int value;

	ReportFromType(int value) {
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
