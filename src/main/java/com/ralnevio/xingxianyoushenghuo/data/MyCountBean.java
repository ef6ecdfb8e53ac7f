package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The counts of the mine tab (orders by state, cart, points, balance, takeaway and one-yuan
 * orders, coupons) with the user's level, experience and sign-in state; parser() returns one
 * object.
 */
public class MyCountBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6781400393616911020L;

	/**
	 * Orders waiting for payment.
	 */
	public int order1;
	/**
	 * Orders waiting to be sent.
	 */
	public int order2;
	/**
	 * Orders waiting to be received.
	 */
	public int order3;
	/**
	 * Orders completed.
	 */
	public int order4;
	/**
	 * Orders cancelled.
	 */
	public int order5;
	/**
	 * Goods in the cart.
	 */
	public int cart;
	/**
	 * Points and balance arrive as text, not numbers.
	 */
	public String score;
	public String balance;
	/**
	 * Takeaway orders.
	 */
	public int outorder;
	/**
	 * One-yuan orders.
	 */
	public int oneyuan;
	/**
	 * Coupons.
	 */
	public int coupon;

	/**
	 * The level and sign-in fields use the same names as in LoginBean.
	 */
	public int empiric;
	public int empiric_min;
	public int empiric_max;
	public int level_id;
	public String level_name;
	public String level_pic;
	public String medal_pic;
	public int sign_count;
	public int signed;
	public int forbid;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Absent keys leave the counts at 0 and the texts null.
		return (T) new Gson().fromJson(t.toString(), MyCountBean.class);
	}
}
