package com.ralnevio.xingxianyoushenghuo.data.used;

import java.io.Serializable;

/**
 * A used-goods item of the used-goods lists.
 */
public class UsedListItemBean implements Serializable {

	private static final long serialVersionUID = -5757763313810287289L;

	private String id;
	private String title;
	private String image;
	private String district;
	private String price;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDistrict() {
		return district;
	}

	public String getPrice() {
		return price;
	}
}
