/*
 * A serializable district holding a string id and name, with plain getters and setters and a
 * toString for debugging.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

/**
 * A district of a city, from the address data.
 */
public class DistrictBean implements Serializable {

	/**
	 * Kept fixed so serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -4424510367786290447L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "DistrictBean [id=" + id + ", name=" + name + "]";
	}
}
