/*
 * Plain serializable record whose private fields are reached only through matching getters and
 * setters; the one array field is shared, not copied, in both directions.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

public class PublicMappingEntity implements Serializable {
	private String ad_id;
	private String ad_type;
	private String id;
	private int level;
	private int[] parent_id;
	private int prod_count;
	private int type;
	public String getAd_id() {
		return ad_id;
	}
	public String getAd_type() {
		return ad_type;
	}
	public String getId() {
		return id;
	}
	public int getLevel() {
		return level;
	}
	/**
	 * Returns the stored array itself, so a change made by the caller shows up in this object.
	 */
	public int[] getParent_id() {
		return parent_id;
	}
	public int getProd_count() {
		return prod_count;
	}
	public int getType() {
		return type;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Keeps the caller's array, not a copy, so later changes to it are seen here.
	 */
	public void setParent_id(int[] parent_id) {
		this.parent_id = parent_id;
	}
	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
