package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;

import java.io.Serializable;

/**
 * An ad of the one-yuan shopping page ("one_ad" of the system info).
 */
public class OneShoppingAdBean implements Serializable {

	private static final long serialVersionUID = 8785356068037452444L;

	/**
	 * Serializing an ad also serializes mapping, so the class of mapping must stay Serializable.
	 */
	private String imageUrl;
	private AppAdvEntity.Mapping mapping;

	public String getImageUrl() {
		return imageUrl;
	}

	public AppAdvEntity.Mapping getMapping() {
		return mapping;
	}
}
