package com.ralnevio.xingxianyoushenghuo.data.recruit;

import java.io.Serializable;

/**
 * A job offer.
 */
public class RecruitBean implements Serializable {

	private static final long serialVersionUID = 3357357195551156271L;

	private String id;
	private String title;
	private String company;
	private String address;
	private String image;
	private String mobile;
	private int isTop;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getImage() {
		return image;
	}

	public String getMobile() {
		return mobile;
	}

	public int getIsTop() {
		return isTop;
	}
}
