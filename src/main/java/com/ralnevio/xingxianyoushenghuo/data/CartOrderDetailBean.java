package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One product line of a shop's cart (CartOrderBean.cartlist): the product with its chosen
 * attributes, unit price, count and line total, and whether it is ticked for ordering.
 */
public class CartOrderDetailBean implements Serializable {

	/**
	 * Kept fixed; changing it makes cart lines serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 3407624380953185893L;

	/**
	 * The cart line's id on the server.
	 */
	private int cartid;
	private int goods_id;
	private String goods_name;
	private String picture;
	private String goods_price;
	/**
	 * The count of this product in the line.
	 */
	private int goods_number;
	/**
	 * goods_price times goods_number.
	 */
	private String subtotal;
	/**
	 * Points the line costs.
	 */
	private int jfcount;
	/**
	 * The attributes chosen for the product.
	 */
	private List<AttrNodeEntity> attrs;
	/**
	 * Ticked on the cart screen; not part of the server's data.
	 */
	private boolean isCheck;

	public int getCartid() {
		return cartid;
	}

	public void setCartid(int cartid) {
		this.cartid = cartid;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public int getJfcount() {
		return jfcount;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public List<AttrNodeEntity> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<AttrNodeEntity> attrs) {
		this.attrs = attrs;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
