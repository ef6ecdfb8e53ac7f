package com.ralnevio.xingxianyoushenghuo.data.red;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet the user got: the packet, the shop's logo, the amount and when, and whether it was
 * the largest or the earliest share (1). parser() returns a List of them.
 */
public class MyRedpacketListItem extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6523809124387115102L;

	private String id;
	private String title;
	private String logo;
	private String money;
	private String get_time;
	private int is_largest;
	private int is_earliest;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getMoney() {
		return money;
	}

	public String getGet_time() {
		return get_time;
	}

	public int getIs_largest() {
		return is_largest;
	}

	public int getIs_earliest() {
		return is_earliest;
	}

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		List<MyRedpacketListItem> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<MyRedpacketListItem>>() {
				}.getType());
		return (T) list;
	}
}
