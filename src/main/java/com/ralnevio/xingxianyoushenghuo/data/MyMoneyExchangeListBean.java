package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange between balance and points; parser() returns a List of them.
 */
public class MyMoneyExchangeListBean extends BaseBean implements Serializable {

	/**
	 * The parsed list is Serializable; keeping this number unchanged lets saved exchange lists
	 * still be read back.
	 */
	private static final long serialVersionUID = 4471950036930181474L;

	/**
	 * 0: points exchanged for balance, 1: balance exchanged for points.
	 */
	public int type;
	/**
	 * Balance amount of the exchange.
	 */
	public double bal_amount;
	/**
	 * Points amount of the exchange.
	 */
	public int poi_amount;
	public String time;

	/**
	 * Null, "", "[]" or text that is not an array of objects give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		String json = t.toString();
		// Only text that opens with "[{" is parsed, since there is no trim: a leading space or a
		// single object also gives null.
		if (!json.startsWith("[{")) {
			return null;
		}
		// The anonymous TypeToken keeps the element type, so Gson builds MyMoneyExchangeListBean
		// objects and not maps.
		List<MyMoneyExchangeListBean> list = new Gson().fromJson(json,
				new TypeToken<List<MyMoneyExchangeListBean>>() {
				}.getType());
		return (T) list;
	}
}
