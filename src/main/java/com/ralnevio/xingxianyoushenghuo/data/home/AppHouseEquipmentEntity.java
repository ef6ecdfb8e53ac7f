/*
 * Holds one titled entry with an id, two picture strings and a flag, all kept as strings, and can
 * be built empty or as a copy of another entry.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

public class AppHouseEquipmentEntity implements Serializable {
	private String id;

	private String picture0;

	private String title;

	private String picture1;

	private String flag;

	
	public AppHouseEquipmentEntity() {
	}
	

	/**
	 * Copies id, title and both pictures from bean but not flag, so the copy's flag stays null
	 * until set; a null bean gives the same all-null object as the empty constructor.
	 */
	public AppHouseEquipmentEntity(AppHouseEquipmentEntity bean) {
		if(bean != null){
			this.id = bean.getId(); 
			this.title = bean.getTitle();
			this.picture0 = bean.getPicture0();
			this.picture1 = bean.getPicture1();
		}
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return this.id;
	}

	public String getPicture0() {
		return this.picture0;
	}

	public String getPicture1() {
		return this.picture1;
	}

	public String getTitle() {
		return this.title;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicture0(String picture0) {
		this.picture0 = picture0;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
