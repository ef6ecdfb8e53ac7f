package com.ralnevio.xingxianyoushenghuo.data.takeaway;

/**
 * A product of a takeaway menu or supermarket, with the short keys the server sends (i id, n name,
 * p picture address, c price, s sales, d description), the category it is listed under and the
 * count the user has in the cart.
 */
public class TakeawayShopProdBean {

	/**
	 * These field names are the server's keys, so renaming one loses that value when parsed by
	 * field name.
	 */
	private String i;
	private String n;
	private String p;
	private String c;
	/**
	 * s and d have no setters, so only deserialization fills them.
	 */
	private int s;
	private String d;
	private int categoryId;
	private String categoryName;
	/**
	 * Number of products in the category, shown on its menu header.
	 */
	private int count;
	private int shopcartCount;

	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public int getS() {
		return s;
	}

	public String getD() {
		return d;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getShopcartCount() {
		return shopcartCount;
	}

	public void setShopcartCount(int shopcartCount) {
		this.shopcartCount = shopcartCount;
	}
}
