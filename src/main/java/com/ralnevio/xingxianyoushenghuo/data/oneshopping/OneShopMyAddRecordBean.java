package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * A term the user took part in: the product, the shares taken of total_count, the user's own
 * shares (buy_count), the term's status (as OneShoppingDetailStatusType) and, once drawn, the
 * winner and the lucky number. parser() gives a list.
 */
public class OneShopMyAddRecordBean extends OneShopRecordBean {

	/**
	 * Inherited fields of OneShopRecordBean are filled from the same JSON object, so no field here
	 * may reuse one of its names.
	 */
	private int actual_count;
	private int status;
	private String userid;
	private String nickname;

	public int getActual_count() {
		return actual_count;
	}

	public int getStatus() {
		return status;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// Null, "" or exactly "[]" give null, not an empty list; "[ ]" with a space still parses.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShopMyAddRecordBean>>() {
			}.getType());
		}
		return null;
	}
}
