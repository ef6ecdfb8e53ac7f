/*
 * Holds one house of the house lists, every field a server string with a getter only. Its parser
 * turns a response text into a list of such houses, reading only its argument and never this
 * instance's fields.
 */
package com.ralnevio.xingxianyoushenghuo.data.house;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A house of the house lists.
 */
public class HouseListItemBean extends BaseBean implements Serializable {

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

	/**
	 * A JSON array gives a List of HouseListItemBean; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Built first so an empty answer still returns a list, not null.
		List<HouseListItemBean> list = new ArrayList<HouseListItemBean>();
		if (t != null && !"".equals(t.toString())) {
			List<HouseListItemBean> parsed = JsonUtils.fromJson(t.toString(), new TypeToken<List<HouseListItemBean>>() {
			}.getType());
			list.addAll(parsed);
		}
		// Unchecked cast: the caller's T must accept a List, or a mismatch fails only where the
		// result is used.
		return (T) list;
	}
}
