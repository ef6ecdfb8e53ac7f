package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * The newest city news item ("new_news") of the home page's news line.
 */
public class AppNewsNew implements Serializable {

	/**
	 * Fixed, so a serialized news item reads back after the class changes.
	 */
	private static final long serialVersionUID = -781520044370734946L;

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
