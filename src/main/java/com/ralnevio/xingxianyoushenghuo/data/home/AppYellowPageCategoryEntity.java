package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A yellow-page category ("yellow" menus of the system info).
 */
public class AppYellowPageCategoryEntity implements Serializable {

	/**
	 * Fixed, so a serialized category reads back after the class changes.
	 */
	private static final long serialVersionUID = 1718402551209936095L;

	public int id;
	public String title;
	public String picture;
}
