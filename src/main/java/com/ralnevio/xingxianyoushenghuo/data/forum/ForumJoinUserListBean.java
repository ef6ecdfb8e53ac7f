package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * One sign-up to an activity: who signed up, the mobile to call, how many people and when.
 */
public class ForumJoinUserListBean extends BaseBean {

	private String userid;
	private String nickname;
	private String headimage;
	private String mobile;
	private int count;
	private String creation_time;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getMobile() {
		return mobile;
	}

	public int getCount() {
		return count;
	}

	public String getCreation_time() {
		return creation_time;
	}

	/**
	 * Parses a JSON array of sign-ups into a List of ForumJoinUserListBean; anything that is not an
	 * array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Only text starting exactly with "[{" is parsed: an empty array "[]", leading whitespace
		// or a lone object all give null, never an empty list.
		if (t == null || !t.toString().startsWith("[{")) {
			return null;
		}
		// Gson matches JSON keys to these field names as written, so creation_time must keep its
		// underscore.
		List<ForumJoinUserListBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<ForumJoinUserListBean>>() {
				}.getType());
		return (T) list;
	}
}
