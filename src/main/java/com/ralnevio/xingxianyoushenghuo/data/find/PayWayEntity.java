package com.ralnevio.xingxianyoushenghuo.data.find;

/**
 * One row of a pay-way list: the pay type sent with the order (alipay, weixin, jifen...), the
 * name shown and the drawable of its icon.
 */
public class PayWayEntity {

	/**
	 * Only payType goes with the order; payName is only shown.
	 */
	public String payType;
	public String payName;
	/**
	 * Drawable resource id of the icon.
	 */
	public int url;
}
