package com.ralnevio.xingxianyoushenghuo.data.red;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One user who got a share of a red packet: who (with the forum level and medal pictures), how
 * much and when, and whether it was the largest or the earliest share (1). parser() returns a
 * List of them.
 */
public class GetRedPacketPepoleBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1584273094851276310L;

	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String money;
	private String get_time;
	private int is_largest;
	private int is_earliest;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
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
		List<GetRedPacketPepoleBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<GetRedPacketPepoleBean>>() {
				}.getType());
		return (T) list;
	}
}
