package com.ralnevio.xingxianyoushenghuo.data.house;

import java.io.Serializable;

/**
 * A house of the house lists.
 */
public class HouseListItemBean implements Serializable {

	private static final long serialVersionUID = -3881023613069443411L;

	private String id;
	private String user_id;
	private String title;
	private String image;
	private String address;
	private String rent;
	private String room;
	private String housing_area;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public String getRent() {
		return rent;
	}

	public String getRoom() {
		return room;
	}

	public String getHousing_area() {
		return housing_area;
	}
}
