package com.ralnevio.xingxianyoushenghuo.data.find;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * An order just placed: its id, time and amount to pay, and its status (1 to be paid online now,
 * 2 nothing left to pay, 3 pay on delivery or in the shop); for WeChat the prepaid order to pay.
 * parser() gives one object for one order (addOrder) and a List for a cart order (shopCarOrder,
 * one order per shop).
 */
public class AddOrderEntity extends BaseBean implements Serializable {

	private static final long serialVersionUID = -3125730469287413920L;

	private String orderid;
	private String order_time;
	private String order_money;
	private int order_status;
	private Weixin weixin;

	public String getOrderid() {
		return orderid;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_money() {
		return order_money;
	}

	public int getOrder_status() {
		return order_status;
	}

	public Weixin getWeixin() {
		return weixin;
	}

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// These compare against the text as given, so a padded " [] " goes on, is trimmed, and
		// parses into an empty list.
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		String json = t.toString().trim();
		// An array is a cart order, one entry per shop.
		if (json.startsWith("[")) {
			List<AddOrderEntity> list = new Gson().fromJson(json, new TypeToken<List<AddOrderEntity>>() {
			}.getType());
			return (T) list;
		}
		// Anything else is read as one order object.
		return (T) new Gson().fromJson(json, AddOrderEntity.class);
	}

	/**
	 * The WeChat prepaid order that the server made for this order, as WeChat's pay request
	 * wants it.
	 */
	public class Weixin implements Serializable {

		private static final long serialVersionUID = 7795384712380421625L;

		private String appid;
		private String apikey;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		private String sign;
		/**
		 * package is a Java keyword, so the field has another name and SerializedName maps it to
		 * the JSON key "package".
		 */
		@SerializedName("package")
		private String wpackage;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getApikey() {
			return apikey;
		}

		public void setApikey(String apikey) {
			this.apikey = apikey;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getWpackage() {
			return wpackage;
		}

		public void setWpackage(String wpackage) {
			this.wpackage = wpackage;
		}
	}
}
