package com.ralnevio.xingxianyoushenghuo.data.find;

import java.util.Map;

/**
 * One row of the goods list on the order screens: a product bought (with its chosen attributes,
 * attribute name to option name) or a gift (isGive 1); isJifen 1 when the price is in points.
 */
public class PutOrderListEntity {

	private String picture;
	private String shopName;
	private int buyCount;
	/**
	 * Read as points when isJifen is 1, otherwise as money.
	 */
	private double price;
	/**
	 * 1 marks a gift row; any other value is a bought product.
	 */
	private int isGive;
	private int isJifen;
	/**
	 * Attribute name to option name. PutOrderEntity's map, by contrast, goes by attribute id and
	 * holds the option entity.
	 */
	private Map<String, String> attrMap;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getIsGive() {
		return isGive;
	}

	public void setIsGive(int isGive) {
		this.isGive = isGive;
	}

	public int getIsJifen() {
		return isJifen;
	}

	public void setIsJifen(int isJifen) {
		this.isJifen = isJifen;
	}

	public Map<String, String> getAttrMap() {
		return attrMap;
	}

	public void setAttrMap(Map<String, String> attrMap) {
		this.attrMap = attrMap;
	}
}
