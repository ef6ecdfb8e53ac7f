package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A city news category ("news" menus of the system info).
 */
public class AppNewsCategotyEntity implements Serializable {

	private static final long serialVersionUID = 3954380920516328862L;

	/**
	 * An int, unlike the string ids of the news items.
	 */
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
