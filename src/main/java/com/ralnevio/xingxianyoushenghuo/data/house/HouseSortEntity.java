package com.ralnevio.xingxianyoushenghuo.data.house;

import java.io.Serializable;

/**
 * One choice of a list filter (house source, rooms, recruit time): the id sent with the request
 * and the name shown.
 */
public class HouseSortEntity implements Serializable {

	private static final long serialVersionUID = 6120432418876603218L;

	/**
	 * The id is what the request carries; it stays a string even when it is numeric.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
