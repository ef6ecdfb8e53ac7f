package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * A term the user took part in: the product, the shares taken of total_count, the user's own
 * shares (buy_count), the term's status (as OneShoppingDetailStatusType) and, once drawn, the
 * winner and the lucky number. parser() gives a list.
 */
public class OneShopMyAddRecordBean extends BaseBean {

	private String prod_id;
	private String prod_name;
	private String prod_picture;
	private String term_id;
	private String term_no;
	private int total_count;
	private int actual_count;
	private int buy_count;
	private int status;
	private String userid;
	private String nickname;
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

	public int getActual_count() {
		return actual_count;
	}

	public int getBuy_count() {
		return buy_count;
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
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShopMyAddRecordBean>>() {
			}.getType());
		}
		return null;
	}
}
