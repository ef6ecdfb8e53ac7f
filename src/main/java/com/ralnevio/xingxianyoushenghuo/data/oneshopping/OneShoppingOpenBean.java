/*
 * Holds one term on sale from the index's open list; it has no parser() and is filled only as an
 * element of OneShoppingIndexBean.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import java.io.Serializable;

/**
 * A one-yuan shopping product of the current term; actual_count of total_count shares are taken.
 */
public class OneShoppingOpenBean implements Serializable {

	private static final long serialVersionUID = 750522153793611428L;

	private String id;
	private String term_id;
	private String name;
	private String image;
	private String middle_image;
	/**
	 * With 30 of 120 shares taken, 90 are left and progress is 30/120 = 25%; a zero total_count
	 * must be checked before dividing.
	 */
	private int actual_count;
	private int total_count;

	public String getId() {
		return id;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public int getActual_count() {
		return actual_count;
	}

	public int getTotal_count() {
		return total_count;
	}
}
