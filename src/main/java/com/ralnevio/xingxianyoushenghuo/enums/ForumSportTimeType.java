package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Time ranges of the event list filter, in the order of the popup rows; endType is the code the
 * list request sends, 0 for no limit.
 */
public enum ForumSportTimeType {

	/**
	 * The popup row is the ordinal, so declaration order is the row order. endType stands on its
	 * own.
	 */
	ALL("全部", 0),
	TODAY("今天", 1),
	TOMORROW("明天", 2),
	THIS_WEEK("本周", 3);

	private final String title;
	private final int endType;

	ForumSportTimeType(String title, int endType) {
		this.title = title;
		this.endType = endType;
	}

	public String getTitle() {
		return title;
	}

	public int getEndType() {
		return endType;
	}

	/**
	 * The range of that popup row; a position out of range gives ALL.
	 */
	public static ForumSportTimeType valueOfPosition(int position) {
		// Negative positions are caught too, not only those past the end.
		ForumSportTimeType[] types = values();
		if (position < 0 || position >= types.length) {
			return ALL;
		}
		return types[position];
	}
}
