package com.ralnevio.xingxianyoushenghuo.data.house;

import java.io.Serializable;

/**
 * One equipment item of a house detail (bed, washer, network...); flag "0" when the house lacks
 * it.
 */
public class HouseEquipmentBean implements Serializable {

	private static final long serialVersionUID = -1822035405561932127L;

	private String id;
	private String name;
	private String picture;
	/**
	 * A string, so compare it with "0", not with the number 0.
	 */
	private String flag;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getFlag() {
		return flag;
	}
}
