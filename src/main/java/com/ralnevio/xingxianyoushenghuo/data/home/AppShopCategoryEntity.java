package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A shop category ("shop" and "lbs" menus of the system info).
 */
public class AppShopCategoryEntity implements Serializable {

	/**
	 * Fixed, so a serialized category reads back after the class changes.
	 */
	private static final long serialVersionUID = 7560412385407212364L;

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
