package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A customer service person of the help screen, whom the user can chat with; parser() returns a
 * List of them.
 */
public class KeFuBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6243590180236411318L;

	/**
	 * The person's user id, the other end of the chat.
	 */
	public String userid;
	public String nickname;
	public String headimg;

	/**
	 * Null, "", "[]" or text that is not an array of objects give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		String json = t.toString();
		// Only text beginning exactly with "[{" is parsed. Leading whitespace or a JSON object
		// gives null.
		if (!json.startsWith("[{")) {
			return null;
		}
		List<KeFuBean> list = new Gson().fromJson(json, new TypeToken<List<KeFuBean>>() {
		}.getType());
		// The result is a List<KeFuBean>, not a single KeFuBean, so callers cast to the list.
		return (T) list;
	}
}
