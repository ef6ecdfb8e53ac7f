package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * A comment of the user's own list; the same record as on the product's comment list, so it
 * opens in the comment detail. parser() gives a list.
 */
public class OneShoppingMyCommentBean extends OneShoppingCommentBean {

	private static final long serialVersionUID = 2443236212883513418L;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The override makes the list hold OneShoppingMyCommentBean items; the inherited
			// parser would give OneShoppingCommentBean. Null, "" or "[]" give null.
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingMyCommentBean>>() {
			}.getType());
		}
		return null;
	}
}
