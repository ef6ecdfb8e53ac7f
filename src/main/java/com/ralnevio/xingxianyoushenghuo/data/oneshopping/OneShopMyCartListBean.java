package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * An item of the one-yuan cart: a term with the shares still left of total_count, the shares the
 * user put in (planned_count) and what the server allows of them now (buy_count), the per-user
 * limit (max_count, 0 for none), and myCount, the shares to pay for as set on the cart screen.
 * parser() gives a list.
 */
public class OneShopMyCartListBean extends BaseBean implements Serializable {

	/**
	 * Changing it breaks reading back instances serialized with the old value.
	 */
	private static final long serialVersionUID = 6101318416325745063L;

	public String id;
	public String prod_id;
	public String prod_name;
	public String prod_picture;
	public String term_id;
	public int total_count;
	public int left_count;
	public int planned_count;
	public int buy_count;
	public int max_count;
	/**
	 * This stays 0 unless the JSON carries a myCount key, so the cart screen has to set it.
	 */
	public int myCount;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// Null, "" or exactly "[]" give null, so callers check for null before iterating.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShopMyCartListBean>>() {
			}.getType());
		}
		return null;
	}
}
