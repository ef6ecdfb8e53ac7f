package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Sort orders of the points mall list, in the order of the sort popup rows; orderType is the code
 * the list request sends.
 */
public enum IntegralBySort {

	/**
	 * Here orderType equals position, so fromPosition and getByType return the same sort for the
	 * same number.
	 */
	NEWEST(0, "最新上架", 0),
	DEFAULT(1, "默认排序", 1),
	POINTS_LOW(2, "积分最低", 2),
	POINTS_HIGH(3, "积分最高", 3);

	private final int position;
	private final String title;
	private final int orderType;

	IntegralBySort(int position, String title, int orderType) {
		this.position = position;
		this.title = title;
		this.orderType = orderType;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public int getOrderType() {
		return orderType;
	}

	/**
	 * The sort of that popup row; a position out of range gives DEFAULT.
	 */
	public static IntegralBySort fromPosition(int position) {
		for (IntegralBySort sort : values()) {
			if (sort.position == position) {
				return sort;
			}
		}
		return DEFAULT;
	}

	/**
	 * The sort sending that code; an unknown code gives DEFAULT.
	 */
	public static IntegralBySort getByType(int orderType) {
		for (IntegralBySort sort : values()) {
			if (sort.orderType == orderType) {
				return sort;
			}
		}
		// DEFAULT sends orderType 1.
		return DEFAULT;
	}

	/**
	 * The titles in row order.
	 */
	public static String[] getSortList() {
		// Titles follow declaration order, so keep it matching position.
		IntegralBySort[] sorts = values();
		String[] titles = new String[sorts.length];
		for (int i = 0; i < sorts.length; i++) {
			titles[i] = sorts[i].title;
		}
		return titles;
	}
}
