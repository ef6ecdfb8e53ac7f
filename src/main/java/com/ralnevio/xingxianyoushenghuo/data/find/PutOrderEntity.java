package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the product page (or the to-store page) hands to the order screen: the product, how many,
 * the unit price, the chosen attributes (attribute id to the chosen option) and, for a to-store
 * order, the contact, phone and visit time.
 */
public class PutOrderEntity implements Serializable {

	private static final long serialVersionUID = 2918364750145038271L;

	/**
	 * The whole detail entity travels along, so it must stay Serializable.
	 */
	private FindProdShopDetailsEntity mShopDetail;
	private int buyCount;
	/**
	 * Unit price, not the total; multiply by buyCount for the amount.
	 */
	private double buyMoney;
	/**
	 * Declared as HashMap, a Serializable type, and its values are Serializable too, so the map
	 * survives serialization with the entity.
	 */
	private HashMap<String, AttrNodeEntity.Sub> checkAttrMap;
	private String contacts;
	private String phone;
	private String toStoreTime;

	public FindProdShopDetailsEntity getmShopDetail() {
		return mShopDetail;
	}

	public void setmShopDetail(FindProdShopDetailsEntity mShopDetail) {
		this.mShopDetail = mShopDetail;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public double getBuyMoney() {
		return buyMoney;
	}

	public void setBuyMoney(double buyMoney) {
		this.buyMoney = buyMoney;
	}

	/**
	 * The price as the product page shows it; empty counts as 0.
	 */
	public void setBuyMoney(String buyMoney) {
		// Trims first, so " 12.5 " gives 12.5 and "  " gives 0. Text that is not a number throws
		// NumberFormatException.
		this.buyMoney = buyMoney == null || buyMoney.trim().length() == 0 ? 0 : Double.parseDouble(buyMoney.trim());
	}

	public HashMap<String, AttrNodeEntity.Sub> getCheckAttrMap() {
		return checkAttrMap;
	}

	public void setCheckAttrMap(HashMap<String, AttrNodeEntity.Sub> checkAttrMap) {
		this.checkAttrMap = checkAttrMap;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToStoreTime() {
		return toStoreTime;
	}

	public void setToStoreTime(String toStoreTime) {
		this.toStoreTime = toStoreTime;
	}
}
