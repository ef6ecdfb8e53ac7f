package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;

/**
 * A reduction of an order's amount: type 0 full reduction (enoughMoney reached, subtractMoney
 * off), 2 coupon (couponType 1 a discount, enoughMoney then holding the discount), 3 balance.
 */
public class TakeAwayTypeFlagEntity implements Serializable {

	private static final long serialVersionUID = 6311974254013207768L;

	public int type;
	public int couponType;
	/**
	 * For couponType 1 this holds the discount, not an amount, so read type and couponType first.
	 */
	public String enoughMoney;
	public String subtractMoney;
}
