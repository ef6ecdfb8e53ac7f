package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppWeiXinEntity;

/**
 * The answer to placing a takeaway order: its id, time and amount to pay, its status (2 nothing
 * left to pay online, 3 a cash order placed) and, for WeChat, the prepaid order to pay.
 */
public class TakeAwayOutOrderBean extends BaseBean {

	public int orderid;
	public String order_time;
	public String order_money;
	public int order_status;
	/**
	 * Gson leaves this null when the answer has no weixin key.
	 */
	public AppWeiXinEntity weixin;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// A non-empty array is not an object, so Gson throws here instead of returning null.
		return (T) new Gson().fromJson(t.toString(), TakeAwayOutOrderBean.class);
	}
}
