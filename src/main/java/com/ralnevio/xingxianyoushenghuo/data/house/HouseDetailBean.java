package com.ralnevio.xingxianyoushenghuo.data.house;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A house to rent, as its detail page shows it. The texts (rental mode, orientation, types) come
 * as the server names them; identity is "0" for a person, "1" for an agency.
 */
public class HouseDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 7337020963446311805L;

	private String id;
	private String userid;
	private String nickname;
	private String headimage;
	private String title;
	private List<String> images;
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
	private List<HouseEquipmentBean> equipment;
	private String link_man;
	private String mobile;
	private String description;
	private String identity;
	private String creation_time;
	private String readcount;
	/**
	 * "1" when the user has collected it.
	 */
	private String collect_flag;

	public String getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getImages() {
		return images;
	}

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

	public String getLink_man() {
		return link_man;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDescription() {
		return description;
	}

	public String getIdentity() {
		return identity;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getReadcount() {
		return readcount;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	/**
	 * A JSON object gives a HouseDetailBean; null or "" gives null.
	 */
	@Override
	public <T> T parser(T t) {
		if (t == null || "".equals(t.toString())) {
			return null;
		}
		return (T) JsonUtils.fromJson(t.toString(), HouseDetailBean.class);
	}
}
