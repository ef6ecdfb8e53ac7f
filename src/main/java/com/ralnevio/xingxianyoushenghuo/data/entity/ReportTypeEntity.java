package com.ralnevio.xingxianyoushenghuo.data.entity;

import java.io.Serializable;

/**
 * One reason a user may give when reporting a post; ischeck marks the chosen one.
 */
public class ReportTypeEntity implements Serializable {

	private static final long serialVersionUID = -3018431695232781736L;

	private int type;
	private String title;
	/**
	 * Starts false; only setIscheck changes it.
	 */
	private boolean ischeck;

	/**
	 * type and title are fixed once built; only the check mark changes.
	 */
	public ReportTypeEntity(int type, String title) {
		this.type = type;
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
