package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A tab of the bottom bar ("bottom"): type 1 home, 2 find, 3 forum, 4 mine; location its place
 * from 1.
 */
public class AppBottomMenuEntity implements Serializable {

	private static final long serialVersionUID = 1262458113506040695L;

	private int type;
	private String title;
	/**
	 * Counts from 1, so the first tab has location 1, not 0.
	 */
	private int location;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getLocation() {
		return location;
	}
}
