package com.ralnevio.xingxianyoushenghuo.data.red;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One share of a red packet: how much and when, and whether it was the largest or the earliest
 * share (1). parser() returns a List of beans of the subclass it is called on.
 */
public abstract class RedPacketShareBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -3216690414508517724L;

	private String money;
	private String get_time;
	/**
	 * Both flags are 1 for yes; a missing key leaves 0.
	 */
	private int is_largest;
	private int is_earliest;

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
		// getClass() is the runtime subclass, so on a MyRedpacketListItem this yields
		// List<MyRedpacketListItem>. This class is abstract, so it is never the class used here.
		return (T) new Gson().fromJson(t.toString(),
				TypeToken.getParameterized(List.class, getClass()).getType());
	}
}
