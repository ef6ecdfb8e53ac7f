package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coupon list of a state, with the numbers of coupons the user can get (cnt0) and
 * can use (cnt3); parser() returns one object.
 */
public class CouponsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 5521300612978546633L;

	private String cnt0;
	private String cnt3;
	/**
	 * The coupons of this page.
	 */
	private List<CouponBean> list;

	public String getCnt0() {
		return cnt0;
	}

	public String getCnt3() {
		return cnt3;
	}

	public List<CouponBean> getList() {
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// An empty text or an empty array gives null rather than an object with empty fields.
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		return (T) new Gson().fromJson(t.toString(), CouponsBean.class);
	}
}
