package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;

import java.io.Serializable;

/**
 * An ad of the forum page ("bbs_ad" of the system info).
 */
public class ForumBBsAdBean implements Serializable {

	private static final long serialVersionUID = 8258772313671944433L;

	private String imageUrl;
	/**
	 * The same mapping type that the home ads and ForumBBsOneBean use.
	 */
	private AppAdvEntity.Mapping mapping;

	public String getImageUrl() {
		return imageUrl;
	}

	public AppAdvEntity.Mapping getMapping() {
		return mapping;
	}
}
