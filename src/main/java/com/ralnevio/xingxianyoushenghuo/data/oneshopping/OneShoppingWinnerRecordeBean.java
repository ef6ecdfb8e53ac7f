/*
 * Holds one past term of a product with its winner, and parser() turns a JSON array string into a
 * List<OneShoppingWinnerRecordeBean>, or null for null, "" or "[]". The winner fields only carry
 * values once userid is set.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * A past term of a product with its winner; userid is empty while the term is not drawn.
 * parser() gives a list.
 */
public class OneShoppingWinnerRecordeBean extends BaseBean {

	private String term_id;
	private String term_no;
	private String end_time;
	/**
	 * Check it for both null and empty before showing the winner fields, since an undrawn term
	 * leaves them blank.
	 */
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	/**
	 * The draw's lucky number, sent under the key open_number rather than selected_no as in
	 * OneShoppingEndBean.
	 */
	private String open_number;
	private String buy_count;

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getEnd_time() {
		return end_time;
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

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getOpen_number() {
		return open_number;
	}

	public String getBuy_count() {
		return buy_count;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingWinnerRecordeBean>>() {
			}.getType());
		}
		return null;
	}
}
