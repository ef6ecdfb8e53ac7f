package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

/**
 * An entry of a pop-up choice list: id, title, icon resource (0 for none) and whether it is
 * checked.
 */
public class CommonPopItem implements Serializable {

	private static final long serialVersionUID = -3428379579663223016L;

	private int id;
	private String title;
	private int imgResourId;
	private boolean check;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getImgResourId() {
		return imgResourId;
	}

	/**
	 * No setters exist, so the private fields are filled only by reflection, such as a JSON parser
	 * or Java deserialization.
	 */
	public boolean ischeck() {
		return check;
	}
}
