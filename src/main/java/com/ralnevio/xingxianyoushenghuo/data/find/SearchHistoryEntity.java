package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * A keyword the user searched for, kept on the phone per kind of search (type, e.g. goods or
 * shops).
 */
public class SearchHistoryEntity implements Serializable {

	private static final long serialVersionUID = -5276322385011536413L;

	private int id;
	private String keyword;
	/**
	 * Keeps the kinds of search apart; filter by it when listing the history of one kind.
	 */
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
