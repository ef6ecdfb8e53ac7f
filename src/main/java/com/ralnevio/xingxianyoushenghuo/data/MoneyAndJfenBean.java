package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The user's balance and points after an exchange between the two; parser() returns one object.
 */
public class MoneyAndJfenBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2185907795604426305L;

	/**
	 * A double here, while MyCountBean carries balance as text.
	 */
	public double balance;
	public int points;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Absent keys leave balance and points at 0.
		return (T) new Gson().fromJson(t.toString(), MoneyAndJfenBean.class);
	}
}
