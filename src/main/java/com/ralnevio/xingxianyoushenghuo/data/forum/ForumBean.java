package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A collected forum post: its id and title.
 */
public class ForumBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -7381640326129408857L;

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Parses a JSON array of collected posts into a List of ForumBean; anything that is not an
	 * array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		if (t == null || !t.toString().startsWith("[{")) {
			return null;
		}
		List<ForumBean> list = new Gson().fromJson(t.toString(), new TypeToken<List<ForumBean>>() {
		}.getType());
		return (T) list;
	}
}
