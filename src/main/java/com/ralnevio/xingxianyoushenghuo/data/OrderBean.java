/*
 * Describes one shop order as decoded from JSON with Gson: payment, delivery, coupon, refund and
 * WeChat payment fields sit on the order, while the sub list holds its goods lines. Each Sub
 * carries a goods_attr list of GoodsAttr groups, and each group has a sub list of GoodsSub values,
 * so the nesting follows the JSON keys by field name. parser turns a JSON array string into a List
 * of orders. The toString methods chain down the same nesting for logging.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class OrderBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = -6612594224655934569L;
	public String order_no;
	/**购买方式 1=>普通 2=>秒抢4=>拼标识 5=>拼团 17=>赠送*/
	public int buy_type;
	/**0: 未付款 1: 已付款*/
	public int paystatus;
	public String picture1;
	/**0: 未确认1: 已确认2: 已取消*/
	public int order_status;
	
	/**收获地址*/
	public String address;
	public String company_id;
	public String consignee;
	/**订单id(商城订单id)*/
	public String orderid;
	public int is_cmt;
	public String shop_name;
	public String mobile;
	/**注意, 这个时间单位是秒*/
	public String add_time;
	/**
	 * 支付方式1支付宝 2 weixin
	 */
	public String pay_way;
	/**物流方式 1快递*/
	public int shipping_way;
	/**物流快递单位*/
	public String express_company;
	/**物流快递类型*/
	public String express_type;
	/**物流单号*/
	public String express_no;
	/**优惠券id*/
	public String coupon_id;

	/**优惠券价格*/
	public String coupon_fee;
	/**可使用优惠券名称*/
	public String coupon_name;
	/**积分*/
	public String jfcount;
	/**运费金额*/
	public String shipping_fee;
	/**商品数量*/
	public String goodscount;
	/**订单金额*/
	public String ordertotal;
	/**商品名称*/
	public String goods_name;
	/**订单状态*/
	public String orderstatus;
	/**实际金额*/
	public String actual_fee;
	public String total_fee;
	
	/**微信支付通用字段*/
	public String wx_prepayid;
	/**微信支付通用字段*/
	public String wx_timestamp;
	/**微信支付通用字段*/
	public String wx_noncestr;
	/**微信支付通用字段*/
	public String wx_sign;
	/**微信支付通用字段*/
	public String wx_appid;
	/**微信支付通用字段*/
	public String wx_partnerid;
	/**微信支付通用字段*/
	public String wx_apikey;
	
	public double deduct_money;
	public double deduct_cost;
	public String user_id;
	
	public String coupon_type;
	public String coupon_discount;
	public String planned_date;
	public String planned_time;
	public String zipcode;
	public String remarks;
	
	/**验证码 为提货码*/
	public String verify_code;
	public String invoice_title;
	/**退款最高价格 = 付款金额*/
	public double return_money_max;
	/**己退*/
	public double return_money;
	/**返回给你的金额（抵消积分价格）*/
	public double return_cost;
	public double balance;
	
	/**
	 * Gson fills this from the JSON key "sub" by matching the field name, and it stays null when
	 * the key is absent.
	 */
	public List<Sub> sub;

	
	public int panic_buy;
	public int group_buy;
	
	/**
	 * Returns null, never an empty list, for null, "[]" or "", and for any text not starting with
	 * "[{". So "[ {" with a space, or a single object "{...}", also gives null, and callers must
	 * check for it. The equals checks match only String input; other objects are tested through
	 * their toString text.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T obj) {
		List<OrderBean> orders=null;
		if(obj==null||obj.equals("[]")||obj.equals("")){
			
		}else{
			String json=obj.toString();
			if(json.startsWith("[{")){
				// The anonymous TypeToken subclass keeps the generic type List<OrderBean>, which a
				// plain class literal would lose to erasure, so Gson builds OrderBean elements
				// rather than maps.
				orders= new Gson().fromJson(json, new TypeToken<List<OrderBean>>() {}.getType());
			}
		}
		// The cast is unchecked: a caller that expects any type other than a List of OrderBean
		// fails with ClassCastException at its own call site.
		return (T) orders;
	}
	
	@Override
	public String toString() {
		// Prints most but not all fields, leaving out for example deduct_money, balance,
		// verify_code and the refund amounts; coupon_fee appears under the label money.
		return "orderid=" + orderid
				+ ", user_id=" + user_id
				+ ", company_id=" + company_id
				+ ", shop_name=" + shop_name
				+ ", order_status=" + order_status
				+ ", express_company=" + express_company
				+ ", express_type=" + express_type
				+ ", express_no=" + express_no
				+ ", total_fee=" + total_fee
				+ ", actual_fee=" + actual_fee
				+ ", order_no=" + order_no
				+ ", shipping_fee=" + shipping_fee
				+ ", goods_name=" + goods_name
				+ ", picture1=" + picture1
				+ ", goodscount=" + goodscount
				+ ", ordertotal=" + ordertotal
				+ ", add_time=" + add_time
				+ ", orderstatus=" + orderstatus
				+ ", paystatus=" + paystatus
				+ ", pay_way=" + pay_way
				+ ", shipping_way=" + shipping_way
				+ ", coupon_id=" + coupon_id
				+ ", money=" + coupon_fee
				+ ", buy_type=" + buy_type
				+ ", jfcount=" + jfcount
				+ ", coupon_name=" + coupon_name
				+ ", wx_prepayid=" + wx_prepayid
				+ ", wx_timestamp=" + wx_timestamp
				+ ", wx_noncestr=" + wx_noncestr
				+ ", wx_sign=" + wx_sign
				+ ", wx_appid=" + wx_appid
				+ ", wx_partnerid=" + wx_partnerid
				+ ", wx_apikey=" + wx_apikey
				+ ", consignee=" + consignee
				+ ", address=" + address
				+ ", zipcode=" + zipcode
				+ ", planned_date=" + planned_date
				+ ", planned_time=" + planned_time
				+ ", remarks=" + remarks
				+ ", is_cmt=" + is_cmt
				+ ", sub=" + sub;
	}

	/**
	 * One goods line of the order; lineid names the line, while goods_id names the goods itself.
	 */
	public class Sub implements Serializable{
		
		private static final long serialVersionUID = 4034303212429537925L;
		
		/**注意这是是一笔订单中的商品id，不是订单id*/
		public String lineid;
		
		public int is_cmt;
		public int is_give;
		public int goods_id;
		public String goods_name;
		public String picture1;
		public String goods_price;
		public String goods_number;
		public String jfcount;
		public String subtotal;
		public List<GoodsAttr> goods_attr;
		
		@Override
		public String toString() {
			return "goods_id=" + goods_id
					+ ", goods_name=" + goods_name
					+ ", picture1=" + picture1
					+ ", goods_attr=" + goods_attr
					+ ", goods_price=" + goods_price
					+ ", goods_number=" + goods_number
					+ ", jfcount=" + jfcount
					+ ", subtotal=" + subtotal;
		}
	}

	/**
	 * An attribute group of a goods line; its sub list holds the chosen values, and toString
	 * leaves that list out.
	 */
	public class GoodsAttr implements Serializable{
		
		private static final long serialVersionUID = -2586043734446445585L;
		
		public String id;
		public String parent_id;
		public String display_order;
		public String name;
		
		public List<GoodsSub> sub;
		
		@Override
		public String toString() {
			return "id=" + id
					+ ", parent_id=" + parent_id
					+ ", display_order=" + display_order
					+ ", name=" + name;
		}
	}

	public class GoodsSub implements Serializable{
		
		private static final long serialVersionUID = 8671809060594789362L;
		
		public String id;
		public String display_order;
		public String name;
		
		/**
		 * Empty constructor for building an instance field by field.
		 */
		public GoodsSub() {
		}
		
		/**
		 * org.json optString gives an empty string, not null, for a missing key, unlike
		 * Gson-filled fields, which stay null; a null json throws NullPointerException.
		 */
		public GoodsSub(JSONObject json) {
			id=json.optString("id");
			display_order=json.optString("display_order");
			name=json.optString("name");
		}
		
		@Override
		public String toString() {
			return "id=" + id
					+ ", display_order=" + display_order
					+ ", name=" + name;
		}
		
	}

}
