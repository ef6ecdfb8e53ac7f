package com.ralnevio.xingxianyoushenghuo.data.home;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;

/**
 * A recharge order just made: its id and amount and, for WeChat, the prepaid order to pay;
 * parser() returns one object.
 */
public class RechargePayBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 4120387765942185160L;

	public int order_id;
	public String order_fee;
	public AppWeiXinEntity weixin;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// Only a String equal to "" or "[]" gives null here. Anything else goes to Gson.
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Unchecked cast: the caller gets a RechargePayBean whatever T it names.
		return (T) new Gson().fromJson(t.toString(), RechargePayBean.class);
	}
}
