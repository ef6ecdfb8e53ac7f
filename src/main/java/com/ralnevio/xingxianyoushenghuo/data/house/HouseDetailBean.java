package com.ralnevio.xingxianyoushenghuo.data.house;

import com.ralnevio.xingxianyoushenghuo.data.PublishDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * A house to rent, as its detail page shows it. The texts (rental mode, orientation, types) come
 * as the server names them; the publisher, contact and other common fields are in
 * PublishDetailBean.
 */
public class HouseDetailBean extends PublishDetailBean implements Serializable {

	private static final long serialVersionUID = 7337020963446311805L;

	/**
	 * Rent, area and floor are strings as the server sends them; convert them before computing
	 * with them.
	 */
	private String rent;
	private String rental_mode;
	private String housing_area;
	private String orientation;
	private String floor;
	private String room_type;
	private String renovation_type;
	private String housing_type;
	private String village;
	private String address;
	/**
	 * It may list items whose flag is "0", which the house lacks. Check each flag rather than
	 * relying on an item's presence.
	 */
	private List<HouseEquipmentBean> equipment;

	public String getRent() {
		return rent;
	}

	public String getRental_mode() {
		return rental_mode;
	}

	public String getHousing_area() {
		return housing_area;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getFloor() {
		return floor;
	}

	public String getRoom_type() {
		return room_type;
	}

	public String getRenovation_type() {
		return renovation_type;
	}

	public String getHousing_type() {
		return housing_type;
	}

	public String getVillage() {
		return village;
	}

	public String getAddress() {
		return address;
	}

	public List<HouseEquipmentBean> getEquipment() {
		return equipment;
	}
}
