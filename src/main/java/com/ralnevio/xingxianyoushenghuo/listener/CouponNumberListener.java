package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told the counts of coupons that can be taken and that can be used, as shown on the tabs.
 */
public interface CouponNumberListener {

	/**
	 * Both counts arrive as strings, ready to be put on the tabs.
	 */
	void onCouponNumberListener(String getNumber, String toUseNumber);
}
