package com.ralnevio.xingxianyoushenghuo.enums;

/**
 * Sort orders of the product list, in the order of the sort popup rows; orderType is the code the
 * list request sends. Distance (0) needs a known location.
 */
public enum FinderBySort {

	/**
	 * Declaration order must match position, or the row titles drift from fromPosition.
	 */
	NEWEST(0, "最新上架", 2),
	DEFAULT(1, "默认排序", 1),
	SALES(2, "销量最高", 3),
	PRICE(3, "价格最低", 4),
	DISTANCE(4, "离我最近", 0);

	private final int position;
	private final String title;
	private final int orderType;

	FinderBySort(int position, String title, int orderType) {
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

	/**
	 * Same as getTitle.
	 */
	public String getName() {
		return title;
	}

	public int getOrderType() {
		return orderType;
	}

	/**
	 * The sort of that popup row; a position out of range gives DEFAULT.
	 */
	public static FinderBySort fromPosition(int position) {
		for (FinderBySort sort : values()) {
			if (sort.position == position) {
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
		// Titles follow declaration order, not the position field.
		FinderBySort[] sorts = values();
		String[] titles = new String[sorts.length];
		for (int i = 0; i < sorts.length; i++) {
			titles[i] = sorts[i].title;
		}
		return titles;
	}
}
