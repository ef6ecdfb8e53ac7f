package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

/**
 * A coupon of the user or on offer: a discount (type 1, discount in tenths, e.g. 8.5 for 15% off)
 * or a fixed amount off (money), from a minimum spend on, valid between two dates, from the
 * platform (shopid 0) or from a shop.
 */
public class CouponBean implements Serializable {

	private static final long serialVersionUID = -1148745853170722085L;

	private int id;
	private String coupon_no;
	private String coupon_name;
	/**
	 * 1: discount coupon; otherwise an amount off.
	 */
	private int type;
	/**
	 * The amount off, used when type is not 1.
	 */
	private String money;
	/**
	 * Used when type is 1; 8.5 means paying 85% of the price.
	 */
	private float discount;
	/**
	 * The order amount the coupon requires before it applies.
	 */
	private String required_money;
	private String creation_time;
	private String from_time;
	private String to_time;
	private String description;
	/**
	 * 0 for a platform coupon.
	 */
	private int shopid;
	private String shopname;
	private String shoppic;
	/**
	 * 0: shop, 1: takeaway shop or supermarket.
	 */
	private int shoptype;
	/**
	 * Number of products of the shop; it decides between the takeaway and the supermarket page.
	 */
	private int prod_count;

	public int getId() {
		return id;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public int getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public float getDiscount() {
		return discount;
	}

	public String getRequired_money() {
		return required_money;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getFrom_time() {
		return from_time;
	}

	public String getTo_time() {
		return to_time;
	}

	public String getDescription() {
		return description;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public int getProd_count() {
		return prod_count;
	}
}
