package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

/**
 * A term in one of the user's records: the product, the term, the shares of total_count the user
 * took (buy_count) and, once drawn, the lucky number and the reveal time.
 */
public abstract class OneShopRecordBean extends BaseBean {

	/**
	 * These private fields have no setters, so only the JSON parse fills them, by name. Each name
	 * must match its key.
	 */
	private String prod_id;
	private String prod_name;
	private String prod_picture;
	private String term_id;
	private String term_no;
	private int total_count;
	/**
	 * buy_count is an int here, while OneShoppingEndBean and the winner beans carry it as a
	 * String.
	 */
	private int buy_count;
	private String selected_no;
	private String end_time;

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getProd_picture() {
		return prod_picture;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getBuy_count() {
		return buy_count;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public String getEnd_time() {
		return end_time;
	}
}
