/*
 * Holds one cart entry as private fields, each read and written through its own getter and setter
 * with no checks, so values, null or negative counts included, are stored exactly as passed.
 */
package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;

/**
 * One product in the phone's supermarket cart of a shop: which product, how many, and the name,
 * picture and price shown until the shop's current price comes in.
 */
public class TakeawayShopCartEntity implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old one fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8809373306470883514L;

	/**
	 * Row id given by TakeawayShopcartDB.
	 */
	private int id;
	private String shopId;
	private String prodId;
	private String prodName;
	private String prodPic;
	/**
	 * The price is kept as text, like the other product fields, so any sum must parse it first.
	 */
	private String prodPrice;
	private String prodCategoryId;
	private String prodCategoryName;
	/**
	 * Nothing bounds this count; a setter call with zero or a negative number is kept as is.
	 */
	private int shopCarCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdPic() {
		return prodPic;
	}

	public void setProdPic(String prodPic) {
		this.prodPic = prodPic;
	}

	public String getProdPrice() {
		return prodPrice;
	}

	public void setProdPrice(String prodPrice) {
		this.prodPrice = prodPrice;
	}

	public String getProdCategoryId() {
		return prodCategoryId;
	}

	public void setProdCategoryId(String prodCategoryId) {
		this.prodCategoryId = prodCategoryId;
	}

	public String getProdCategoryName() {
		return prodCategoryName;
	}

	public void setProdCategoryName(String prodCategoryName) {
		this.prodCategoryName = prodCategoryName;
	}

	public int getShopCarCount() {
		return shopCarCount;
	}

	public void setShopCarCount(int shopCarCount) {
		this.shopCarCount = shopCarCount;
	}
}
