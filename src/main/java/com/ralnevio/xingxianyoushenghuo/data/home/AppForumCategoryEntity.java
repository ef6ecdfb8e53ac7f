package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A forum board ("forum" menus of the system info).
 */
public class AppForumCategoryEntity implements Serializable {

	/**
	 * Fixed, so a board passed between screens reads back after the class changes.
	 */
	private static final long serialVersionUID = -5390873716432315306L;

	public int id;
	public String title;
	public String name;
	public String desc;
	public String picture;
	/**
	 * The name of the forum module the board sits in.
	 */
	public String forumModuleName;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}
}
