package com.ralnevio.xingxianyoushenghuo.enums;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * The pay ways the app knows, by index: the name is the code of the pay way in the payment list
 * and in orders, the url the icon shown for it. The callers name the same lookups in several ways:
 * fromCode, fromValue and fromType are fromIndex, and getPayType, getCode, getValue and getName
 * are getType.
 */
public enum PayWayType {

	/**
	 * Index matches declaration order, and the type strings are codes stored in orders.
	 */
	ALIPAY(0, "alipay", R.drawable.cs_ai_pay),
	CASH(1, "cash", R.drawable.cs_jifen_pay),
	WEIXIN(2, "weixin", R.drawable.cs_wx_pay),
	STRIPE(3, "stripe", R.drawable.cs_stripe_pay),
	POINTS(4, "jifen", R.drawable.cs_jifen_pay);

	private final int index;
	private final String type;
	/**
	 * This holds a drawable resource id, not an address.
	 */
	private final int url;

	PayWayType(int index, String type, int url) {
		this.index = index;
		this.type = type;
		this.url = url;
	}

	/**
	 * The pay way at that index, or null for an unknown index.
	 */
	public static PayWayType fromIndex(int index) {
		for (PayWayType payWay : values()) {
			if (payWay.index == index) {
				return payWay;
			}
		}
		// Callers must handle null before reading the type or icon.
		return null;
	}

	public static PayWayType fromCode(int index) {
		return fromIndex(index);
	}

	public static PayWayType fromValue(int index) {
		return fromIndex(index);
	}

	public static PayWayType fromType(int index) {
		return fromIndex(index);
	}

	public String getType() {
		return type;
	}

	public String getPayType() {
		return type;
	}

	public String getCode() {
		return type;
	}

	public String getValue() {
		return type;
	}

	public String getName() {
		return type;
	}

	public int getUrl() {
		return url;
	}
}
