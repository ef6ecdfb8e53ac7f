package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

/**
 * One amount of the recharge screen's grid: a preset amount (status 0) or the free input
 * (status 1), whose money is what the user typed.
 */
public class InputMoneyEntity {

	/**
	 * A string, so the free input keeps exactly what the user typed, even when it is empty.
	 */
	public String money;
	public int status;
}
