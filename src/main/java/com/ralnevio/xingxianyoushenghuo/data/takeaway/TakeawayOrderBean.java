package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order of the user, as the order list and TakeAwayOrderDetailsActivity show it.
 * order_status: 1 to pay, 2 paid, 3 cash order placed, 5 sent, 6 finished, 7 cancel asked,
 * 8 cancelled.
 */
public class TakeawayOrderBean implements Serializable {

	private static final long serialVersionUID = -8431975720218766093L;

	/**
	 * The id is text here, but an int in TakeAwayOutOrderBean.
	 */
	public String orderid;
	public String order_no;
	public int order_status;
	/**
	 * Times: placed, sent, finished ("yyyy-MM-dd HH:mm:ss"); the delivery time asked for.
	 */
	public String add_time;
	public String sent_time;
	public String finish_time;
	public String planned_time;
	/**
	 * The shop: id, name, keeper's user id, nickname and head image (for chat), telephone, and its
	 * number of products.
	 */
	public String company_id;
	public String shop_name;
	public String comuserid;
	public String comnickname;
	public String comheadimage;
	public String comtel;
	/**
	 * Same meaning as TakeAwayOutShopBean.prod_count, which decides whether the shop opens as a
	 * supermarket.
	 */
	public int prod_count;
	/**
	 * Receiver, phone and address.
	 */
	public String consignee;
	public String mobile;
	public String address;
	public String remarks;
	public String invoice_title;
	/**
	 * alipay, weixin, cash or stripe.
	 */
	public String pay_way;
	/**
	 * Goods of the order, their count and the name the payment shows.
	 */
	public List<TakeAwaySubEntity> sub;
	public int goodscount;
	public String goods_name;
	/**
	 * Amounts: the order with delivery, goods only, delivery, paid, paid from the balance.
	 */
	public String total_fee;
	public double ordertotal;
	public String shipping_fee;
	public String actual_fee;
	public double balance;
	/**
	 * The coupon used: name, amount off, type (1 a discount) and discount (out of 10).
	 */
	public String coupon_name;
	public String coupon_fee;
	public String coupon_type;
	/**
	 * Out of 10, so "8.5" on 40 leaves 34.
	 */
	public String coupon_discount;
	/**
	 * The full reduction applied: order of deduct_cost reduced by deduct_money.
	 */
	public double deduct_cost;
	public double deduct_money;
	/**
	 * Coupon return: every return_cost returns return_money, return_money_max at most.
	 */
	public double return_cost;
	public double return_money;
	public double return_money_max;
	/**
	 * 0 or 2 while the order may still be reviewed.
	 */
	public int is_cmt;
	/**
	 * The WeChat prepaid order of an unpaid order.
	 */
	public String wx_appid;
	public String wx_apikey;
	public String wx_noncestr;
	public String wx_partnerid;
	public String wx_prepayid;
	public String wx_sign;
	public String wx_timestamp;
}
