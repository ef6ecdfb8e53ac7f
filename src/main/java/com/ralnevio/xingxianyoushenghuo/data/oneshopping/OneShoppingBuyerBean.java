/*
 * Holds one buyer row of a term's purchase list. parser() turns a JSON array string into a
 * List<OneShoppingBuyerBean>, and null, "" or "[]" give null, so callers must treat null as no
 * purchases.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * One purchase of a term: who bought how many shares when; parser() gives a list.
 */
public class OneShoppingBuyerBean extends BaseBean {

	private String id;
	private String userid;
	private String nickname;
	private String headimage;
	private int buy_count;
	private String creation_time;

	public String getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public int getBuy_count() {
		return buy_count;
	}

	public String getCreation_time() {
		return creation_time;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// Only the exact strings "" and "[]" are caught here; padded input such as " [] " still
		// goes to the JSON reader.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingBuyerBean>>() {
			}.getType());
		}
		return null;
	}
}
