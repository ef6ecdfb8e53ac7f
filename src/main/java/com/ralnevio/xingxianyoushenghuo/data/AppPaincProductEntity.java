/*
 * Holds one flash-sale product as plain serializable fields with getters and setters and no logic
 * or validation. The counts and ids are ints, while the image, names and both prices are strings.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

public class AppPaincProductEntity implements Serializable{
	/**
	 * @description：秒杀实体
	 */
	private static final long serialVersionUID = -1798005735824891387L;
	private int total_count;//总数
	private int id;
	private String image;
	/**
	 * Both price fields are strings, so comparing or summing them needs parsing first, and a
	 * malformed value only shows up at that point.
	 */
	private String price;
	private int sale_count;//销售量
	private String panic_buy_price;
	private String name;
	private String shopname;
	private int jfbuy_type;
	private int jfcount;
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public int getJfbuy_type() {
		return jfbuy_type;
	}
	public int getJfcount() {
		return jfcount;
	}
	public String getName() {
		return name;
	}
	public String getPanic_buy_price() {
		return panic_buy_price;
	}
	public String getPrice() {
		return price;
	}
	public int getSale_count() {
		return sale_count;
	}
	public String getShopname() {
		return shopname;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}
	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
