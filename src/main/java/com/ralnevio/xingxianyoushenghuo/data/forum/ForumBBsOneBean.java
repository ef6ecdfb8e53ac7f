package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;

import java.io.Serializable;

/**
 * A one-yuan shopping ad of the forum page ("bbs_one" of the system info).
 */
public class ForumBBsOneBean implements Serializable {

	private static final long serialVersionUID = 1577960769301841103L;

	private String imageUrl;
	/**
	 * The same mapping type as ForumBBsAdBean; the two classes differ only in the key of the
	 * system info they come from.
	 */
	private AppAdvEntity.Mapping mapping;

	public String getImageUrl() {
		return imageUrl;
	}

	public AppAdvEntity.Mapping getMapping() {
		return mapping;
	}
}
