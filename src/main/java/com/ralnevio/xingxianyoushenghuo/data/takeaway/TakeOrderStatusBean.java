package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

/**
 * The answer to finishing an order (receipt confirmed): when it finished and what it earned the
 * user: coupons, points, experience and a first-order reward.
 */
public class TakeOrderStatusBean extends BaseBean {

	public String finish_time;
	public int coupon_count;
	public String coupon_money;
	public int add_jifen;
	public int add_empiric;
	/**
	 * This is a number, unlike coupon_money, which is text.
	 */
	public double add_money;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// A non-empty JSON array is not an object, so Gson throws here instead of returning null.
		return (T) new Gson().fromJson(t.toString(), TakeOrderStatusBean.class);
	}
}
