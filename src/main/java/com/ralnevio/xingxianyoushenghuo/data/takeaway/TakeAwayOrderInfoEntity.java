package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * The order just placed, as TakeAwayOrderSuccedActivity shows it: goods, reductions, amounts and
 * the coupons it returns.
 */
public class TakeAwayOrderInfoEntity implements Serializable {

	private static final long serialVersionUID = 3598716246731870563L;

	public List<TakeAwaySubEntity> subEntityList;
	public List<TakeAwayTypeFlagEntity> typeFlagList;
	public String total_fee;
	public String actual_fee;
	public String shipping_fee;
	/**
	 * Number of coupons the order returns (0 for none): every return_cost of the total returns
	 * return_money, return_money_max at most.
	 */
	public int coupon_count;
	/**
	 * With return_cost 50, return_money 5 and return_money_max 15, a total of 120 returns 10. A
	 * total of 400 would return 40, so it is held to 15.
	 */
	public double return_cost;
	public double return_money;
	public double return_money_max;
}
