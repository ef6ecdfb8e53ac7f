package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway shop or supermarket: its card, opening hours, delivery terms and offers. parser()
 * gives one bean for a JSON object (the shop detail) and a List of them for an array (the shop
 * list).
 */
public class TakeAwayOutShopBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2207393425627113164L;

	public int id;
	public String name;
	/**
	 * Logo address.
	 */
	public String picture;
	/**
	 * Licence picture address.
	 */
	public String certpicture;
	public String address;
	public String telephone;
	/**
	 * Both coordinates are text; parse them before any distance arithmetic.
	 */
	public String latitude;
	public String longitude;
	/**
	 * The shop keeper: user id, nickname and head image, for chat.
	 */
	public String userid;
	public String nickname;
	public String headimage;
	/**
	 * Notice shown before ordering.
	 */
	public String notice;
	/**
	 * Opening hours, "HH:mm".
	 */
	public String from_time;
	/**
	 * Same "HH:mm" format as from_time.
	 */
	public String to_time;
	/**
	 * 1 while the shop takes no orders.
	 */
	public int isClose;
	/**
	 * Least order amount, and the delivery fee.
	 */
	public double least_money;
	public double shipping_fee;
	/**
	 * Delivery range, in kilometres.
	 */
	public String shipping_scope;
	/**
	 * Delivery time in minutes: the shop's promise and the average measured.
	 */
	public String transit_time;
	public String avg_transit_time;
	/**
	 * 1 when the shop issues invoices.
	 */
	public int invoice;
	/**
	 * 1 when the shop takes coupons.
	 */
	public int coupon;
	/**
	 * 1 when the user has collected the shop.
	 */
	public int collect_flag;
	/**
	 * Scores out of 5: overall, goods and delivery.
	 */
	public float score;
	public float quality_score;
	public float transit_score;
	public int sale_count;
	/**
	 * Number of products; a shop with more than AppConfig.maxLength opens as a supermarket.
	 */
	public int prod_count;
	/**
	 * 1 when the shop offers wifi; wifilist holds the names of its access points.
	 */
	public int wifi;
	public List<String> wifilist;
	/**
	 * Full reductions: an order of cost or more is reduced by money.
	 */
	public List<DeductEntity> deduct;
	/**
	 * Gifts: an order over cost gets count of the named goods.
	 */
	public List<GiveEntity> giveEntity;
	/**
	 * Coupon returns: every cost of an order returns money in coupons, max_money at most.
	 */
	public List<ReturnEntity> returnEntity;

	/**
	 * These inner classes are not static, so each instance refers to its enclosing shop, and
	 * serializing one writes that shop too.
	 */
	public class DeductEntity implements Serializable {

		private static final long serialVersionUID = -3032845162215740396L;

		public double cost;
		public double money;
	}

	public class GiveEntity implements Serializable {

		private static final long serialVersionUID = 5346718470281727398L;

		public int id;
		public String name;
		public int count;
		public double cost;
	}

	public class ReturnEntity implements Serializable {

		private static final long serialVersionUID = 4125396718903528613L;

		/**
		 * With cost 50, money 5 and max_money 15, a 160 order returns 15 (three times 5).
		 */
		public double cost;
		public double money;
		public double max_money;
	}

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Trimming comes after the empty check, so " [] " passes that check and parses to an empty
		// list.
		String json = t.toString().trim();
		// The result's type follows the input, so the caller must cast to a List or to a bean to
		// match what it passed.
		if (json.startsWith("[")) {
			List<TakeAwayOutShopBean> list = new Gson().fromJson(json,
					new TypeToken<List<TakeAwayOutShopBean>>() {
					}.getType());
			return (T) list;
		}
		return (T) new Gson().fromJson(json, TakeAwayOutShopBean.class);
	}
}
