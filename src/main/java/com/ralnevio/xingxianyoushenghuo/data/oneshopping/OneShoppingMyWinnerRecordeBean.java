package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * A term the user won: the product, the shares bought, the lucky number, the code to show when
 * collecting the prize, whether it is collected (is_received 1) and commented on (is_cmt 1).
 * parser() gives a list.
 */
public class OneShoppingMyWinnerRecordeBean extends OneShopRecordBean {

	private String verify_code;
	/**
	 * Both flags are 1 for yes; a missing key leaves 0.
	 */
	private int is_received;
	private int is_cmt;

	public String getVerify_code() {
		return verify_code;
	}

	public int getIs_received() {
		return is_received;
	}

	public int getIs_cmt() {
		return is_cmt;
	}

	/**
	 * Only is_cmt can change after parsing; is_received keeps its parsed value.
	 */
	public void setIs_cmt(int is_cmt) {
		this.is_cmt = is_cmt;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// Null, "" or exactly "[]" give null.
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingMyWinnerRecordeBean>>() {
			}.getType());
		}
		return null;
	}
}
