package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A search keyword: one of the hot keywords the server suggests (parser() returns a List of
 * them), or one the user searched for, kept on the phone by TakeSearchHistoryDB.
 */
public class TakeAwayHotSerachBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1960462719738442093L;

	public int id;
	public String keyword;

	public String getKeyword() {
		return keyword;
	}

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
		// Nothing is trimmed first, so a leading space or an array of bare strings also gives
		// null.
		if (!json.startsWith("[{")) {
			return null;
		}
		// Gson throws on malformed text after the "[{" start.
		List<TakeAwayHotSerachBean> list = new Gson().fromJson(json,
				new TypeToken<List<TakeAwayHotSerachBean>>() {
				}.getType());
		return (T) list;
	}
}
