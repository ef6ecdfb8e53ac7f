/*
 * Carries an order cancellation's shop id and order id as strings, plus two ints, showType and
 * cancelType, through plain accessors with no checks.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

public class CancelEntity implements Serializable {
	private int showType;

	private String shopId;

	private String orderId;

	private int cancelType;

	public int getCancelType() {
		return cancelType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getShopId() {
		return shopId;
	}

	public int getShowType() {
		return showType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

}
