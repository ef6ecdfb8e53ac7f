package com.ralnevio.xingxianyoushenghuo.data.used;

import com.ralnevio.xingxianyoushenghuo.data.PublishDetailBean;

import java.io.Serializable;

/**
 * A used-goods item, as its detail page shows it. old is the condition in tenths ("9" for nine
 * tenths new); the publisher, contact and other common fields are in PublishDetailBean.
 */
public class UsedDetailBean extends PublishDetailBean implements Serializable {

	private static final long serialVersionUID = -2502876541305337263L;

	/**
	 * Getters only: deserialization fills these fields, and no code here sets them.
	 */
	private String price;
	/**
	 * This is text, so "9" must be parsed before comparing it with another condition.
	 */
	private String old;
	private String district;
	private String parent_name;
	private String type_name;

	public String getPrice() {
		return price;
	}

	public String getOld() {
		return old;
	}

	public String getDistrict() {
		return district;
	}

	public String getParent_name() {
		return parent_name;
	}

	public String getType_name() {
		return type_name;
	}
}
