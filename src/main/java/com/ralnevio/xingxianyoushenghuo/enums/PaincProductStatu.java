package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * State of a panic-buying time slot, from the slot's open field, with the label its tab shows.
 */
public enum PaincProductStatu {

	WAITPAINC(0, "即将开抢"),
	PAINCING(1, "抢购中"),
	ENDPAINC(2, "已结束");

	private final int open;
	private final String label;

	PaincProductStatu(int open, String label) {
		this.open = open;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The state for that open value, or null for a value that is none of them.
	 */
	public static PaincProductStatu fromOpen(int open) {
		for (PaincProductStatu statu : values()) {
			if (statu.open == open) {
				return statu;
			}
		}
		// A callers must check for null before calling getLabel.
		return null;
	}
}
