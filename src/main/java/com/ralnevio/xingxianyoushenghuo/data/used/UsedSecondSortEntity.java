package com.ralnevio.xingxianyoushenghuo.data.used;

import java.io.Serializable;

/**
 * A sub-category of a used-goods category; id "0" or "" stands for the whole category.
 */
public class UsedSecondSortEntity implements Serializable {

	private static final long serialVersionUID = 1187385434856157239L;

	/**
	 * This is text, and both "0" and "" mean the whole category, so test for both.
	 */
	private String id;
	private String parent_id;
	private String title;

	public String getId() {
		return id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getTitle() {
		return title;
	}
}
