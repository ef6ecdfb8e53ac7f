/*
 * Represents one shop's order within a cart: shop and user ids, shipping fee, submit time, a
 * checked flag, the detail lines, and the return, give and deduct entries. Several fields have two
 * accessor names that read and write the same field. parser turns a JSON array string into a
 * List<CartOrderBean> rather than filling this bean. clone copies the whole object graph by
 * writing it out and reading it back.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CartOrderBean extends BaseBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 4695659426810259494L;

	private String shipping_fee;
	private String userId;
	private String shopid;
	private String shop_name;
	/**
	 * 订单提交时间
	 */
	private String addTime;

	private boolean isCheck;

	private int is_cmt;
	
	private int invoice;
	
	/**
	 * Starts as an empty list, so a new bean returns an empty cartlist rather than null until a
	 * setter replaces it.
	 */
	private List<CartOrderDetailBean> cartlist = new ArrayList<CartOrderDetailBean>();
	/**
	 * Maps the JSON key return, which cannot be a Java field name, onto renturEntity.
	 */
	@SerializedName("return")
	private List<ReturnEntity> renturEntity;
	/**
	 * give and deduct have no initializer and stay null until set.
	 */
	private List<GiveEntity> give;
	private List<DeductEntity> deduct;

	
	
	public String getAddTime() {
		return addTime;
	}

	/**
	 * Alias of getCartlist: both return the same list instance, so a change made through one shows
	 * in the other.
	 */
	public List<CartOrderDetailBean> getCartOrdetDetailsLists() {
		return cartlist;
	}
	
	public List<CartOrderDetailBean> getCartlist() {
		return cartlist;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public int getInvoice() {
		return invoice;
	}

	public int getIs_cmt() {
		return is_cmt;
	}

	public List<ReturnEntity> getRenturEntity() {
		return renturEntity;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	/**
	 * getShopId and getShopid both read shopid; likewise getShopName and getShop_name both read
	 * shop_name.
	 */
	public String getShopId() {
		return shopid;
	}

	public String getShopName() {
		return shop_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShopid() {
		return shopid;
	}

	public String getUserId() {
		return userId;
	}
	
	public boolean isCheck() {
		return isCheck;
	}

	
	
	/**
	 * Follows the same rules as AddressBean.parser. It returns null for null, "[]", "" or text not
	 * starting with [{. Otherwise it returns a new List<CartOrderBean> cast to T, and malformed
	 * JSON makes Gson throw.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<CartOrderBean> beans = null;
		String jsonStr = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			

			jsonStr = t.toString();
			
			if(jsonStr.startsWith("[{")){
				Gson gson = new Gson();
				beans = gson.fromJson(jsonStr,
						new TypeToken<List<CartOrderBean>>() {
						}.getType());				
			}
		}
		return (T) beans;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCartOrdetDetailsLists(List<CartOrderDetailBean> cartlist) {
		this.cartlist = cartlist;
	}

	public void setCartlist(List<CartOrderDetailBean> cartlist) {
		this.cartlist = cartlist;
	}
	
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public void setIs_cmt(int is_cmt) {
		this.is_cmt = is_cmt;
	}

	public void setRenturEntity(List<ReturnEntity> renturEntity) {
		this.renturEntity = renturEntity;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShopId(String shopid) {
		this.shopid = shopid;
	}

	public void setShopName(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		
		return jsonObject;
	}

	/**
	 * Leaves out is_cmt, invoice and the return, give and deduct lists.
	 */
	@Override
	public String toString() {
		return "shipping_fee=" + shipping_fee + ", userId=" + userId
				+ ", shopid=" + shopid + ", shop_name=" + shop_name
				+ ", addTime=" + addTime + ", isCheck=" + isCheck
				+ ", cartlist=" + cartlist;
	}

	/**
	 * 通过序列化实现深拷贝，失败时返回null
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Every object reachable from this bean must be Serializable, including the detail lines
		// and the return, give and deduct entries; if one is not, writeObject throws. On success
		// the copy shares no list or element with the original, so editing it leaves this bean
		// unchanged.
		Object result = null;
		try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            // The whole graph is written into the byte buffer before readObject rebuilds it, so
            // the copy reflects this bean's state at this moment.
            oos.writeObject(this);
            ByteArrayInputStream bai = new ByteArrayInputStream(bao.toByteArray());            
            ObjectInputStream ois = new ObjectInputStream(bai);
            result = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
}
