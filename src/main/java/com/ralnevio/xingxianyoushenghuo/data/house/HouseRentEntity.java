package com.ralnevio.xingxianyoushenghuo.data.house;

import java.io.Serializable;

/**
 * One range of the rent or price filter: the title shown and its bounds, "0" meaning no bound.
 */
public class HouseRentEntity implements Serializable {

	private static final long serialVersionUID = -4360911535472512290L;

	private String title;
	/**
	 * Both bounds are strings, and "0" leaves that end open. For example, min "0" and max "500"
	 * means up to 500.
	 */
	private String minRent;
	private String maxRent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMinRent() {
		return minRent;
	}

	public void setMinRent(String minRent) {
		this.minRent = minRent;
	}

	public String getMaxRent() {
		return maxRent;
	}

	public void setMaxRent(String maxRent) {
		this.maxRent = maxRent;
	}
}
