package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * The hottest city news item ("hot_news") of the home page's news line.
 */
public class AppHotNews implements Serializable {

	/**
	 * Fixed, so a serialized news item reads back after the class changes.
	 */
	private static final long serialVersionUID = 5101929340217794370L;

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
