package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of a product list (search, categories, points, limited-time and group-buying lists,
 * the home sections).
 */
public class FindProdListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 8261657684473197624L;

	public String id;
	public String name;
	public String image;
	public String middle_image;
	public double price;
	public double discount_price;
	public double panic_buy_price;
	public double time_price;
	/**
	 * Last day of the limited-time price.
	 */
	public String time_date;
	/**
	 * Points the product costs.
	 */
	public int jfcount;
	/**
	 * 1 when it is bought with points.
	 */
	public int jfbuy_type;
	/**
	 * 1 for a group-buying product.
	 */
	public int group_buy;
	/**
	 * 1 for a panic-buying product.
	 */
	public int panic_buy;
	/**
	 * 1 for a limited-time product.
	 */
	public int time_buy;
	/**
	 * 1 for a recommended product.
	 */
	public int recommended;
	public int sale_count;
	public String shopid;
	public String shopname;
	/**
	 * The shop keeper's user id, for chat.
	 */
	public String userid;
	public String latitude;
	public String longitude;

	/**
	 * A JSON array gives a List of FindProdListBean; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Starts empty, so null or "" input gives an empty list and never null.
		List<FindProdListBean> list = new ArrayList<FindProdListBean>();
		if (t != null && !"".equals(t.toString())) {
			List<FindProdListBean> parsed = JsonUtils.fromJson(t.toString(),
					new TypeToken<List<FindProdListBean>>() {
					}.getType());
			// Copying keeps the result an ArrayList that the caller can add to or remove from.
			list.addAll(parsed);
		}
		// Unchecked cast: the caller's T must be List<FindProdListBean>. Any other T fails with a
		// ClassCastException where the result is used.
		return (T) list;
	}
}
