package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Kinds of countdown kept in the shared countdown cache; the value prefixes the id in the cache
 * key, so "redpacket" and id 12 give "redpacket12".
 */
public enum CountTimeType {

	/**
	 * Changing this value orphans countdowns already cached under the old prefix.
	 */
	REDPACKET("redpacket");

	private final String value;

	CountTimeType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
