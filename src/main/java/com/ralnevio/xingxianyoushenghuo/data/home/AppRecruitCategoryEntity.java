/*
 * Holds a job category's numeric id and title, readable through getters only; nothing in the class
 * sets them.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A job category of the recruitment pages.
 */
public class AppRecruitCategoryEntity implements Serializable {

	private static final long serialVersionUID = -6288183935561005271L;

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
