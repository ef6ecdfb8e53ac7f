package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * A page of the user's takeaway orders of one status, with the number of orders in each status
 * (order1 to pay, order2 to send, order3 to receive, order4 finished, order5 cancelled).
 */
public class TakeawayOrderListBean extends BaseBean {

	/**
	 * Gson fills these private fields by reflection, so each name must match the server's key.
	 */
	private int order1;
	private int order2;
	private int order3;
	private int order4;
	private int order5;
	/**
	 * Stays null when the answer has no list key.
	 */
	private List<TakeawayOrderBean> list;

	public int getOrder1() {
		return order1;
	}

	public int getOrder2() {
		return order2;
	}

	public int getOrder3() {
		return order3;
	}

	public int getOrder4() {
		return order4;
	}

	public int getOrder5() {
		return order5;
	}

	public List<TakeawayOrderBean> getList() {
		return list;
	}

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
		return (T) new Gson().fromJson(t.toString(), TakeawayOrderListBean.class);
	}
}
