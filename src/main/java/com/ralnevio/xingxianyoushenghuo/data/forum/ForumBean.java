package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A collected forum post, shown as the forum's post rows are.
 */
public class ForumBean extends ForumBBsListBean {

	private static final long serialVersionUID = -7381640326129408857L;

	/**
	 * Gives the int id as text, for example 42 as "42".
	 */
	public String getId() {
		return String.valueOf(id);
	}

	/**
	 * Parses a JSON array of collected posts into a List of ForumBean; anything that is not an
	 * array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Same rule as the parent: only an array of objects parses, and anything else, an empty
		// array included, gives null.
		if (t == null || !t.toString().startsWith("[{")) {
			return null;
		}
		List<ForumBean> list = new Gson().fromJson(t.toString(), new TypeToken<List<ForumBean>>() {
		}.getType());
		return (T) list;
	}
}
