/*
 * Holds a term's draw result, and parser() reads a JSON object string into one
 * OneShoppingWinnerInfoBean. Null, "" or "[]" give null, so an empty array from the server reads
 * as no winner.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

/**
 * The outcome of a term's draw: the winner, the shares the winner bought and the lucky number.
 */
public class OneShoppingWinnerInfoBean extends BaseBean {

	private String userid;
	private String nickname;
	private String headimage;
	/**
	 * Kept as text, unlike the int buy_count of the purchase beans; parse it before any
	 * arithmetic.
	 */
	private String buy_count;
	private String selected_no;
	private String end_time;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public String getEnd_time() {
		return end_time;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), OneShoppingWinnerInfoBean.class);
		}
		return null;
	}
}
