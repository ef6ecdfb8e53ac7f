/*
 * Holds one shop entry of a listing, with counts, time and coordinates kept as strings and only
 * shopid as an int. parser turns a JSON array string into a List of these entries, with Gson
 * writing the private fields directly.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YellowPageBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = -7679239860028345100L;
	
	private String collect_count;
	private String comment_count;
	private String creation_time;
	private String description;
	private String latitude;
	private String logo_pic;
	private String longitude;
	private String share_count;
	private String shop_name;
	private int shopid;
	private String telephone;
	public String getCollect_count() {
		return collect_count;
	}
	public String getComment_count() {
		return comment_count;
	}
	public String getCreation_time() {
		return creation_time;
	}
	public String getDescription() {
		return description;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLogo_pic() {
		return logo_pic;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getShare_count() {
		return share_count;
	}
	public String getShop_name() {
		return shop_name;
	}
	public int getShopid() {
		return shopid;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLogo_pic(String logo_pic) {
		this.logo_pic = logo_pic;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/**
	 * Unlike OrderBean.parser, null, "[]" and "" give an empty ArrayList. Text starting with "[{"
	 * is parsed, so "[{\"shopid\":7}]" gives one element with shopid 7. Any other text, such as a
	 * single object "{...}", still gives null, so callers must handle both an empty list and null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T obj) {
		List<YellowPageBean> list=null;
		if(obj==null||obj.equals("[]")||obj.equals("")){
			list=new ArrayList<YellowPageBean>();
		}else{
			String json=obj.toString();
			if(json.startsWith("[{")){
				// Gson sets the fields by reflection without calling the setters, so logic added
				// to a setter does not run on this path.
				list= new Gson().fromJson(json, new TypeToken<List<YellowPageBean>>() {}.getType());
			}
		}
		// Unchecked cast: the caller must expect a List of YellowPageBean, or it fails with
		// ClassCastException where the result is used.
		return (T) list;
	}
	
}
