package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A district of the town ("district" of the system info), used to filter and publish used goods.
 */
public class AppUsedDistrictEntity implements Serializable {

	/**
	 * Fixed, so a serialized district reads back after the class changes.
	 */
	private static final long serialVersionUID = -2317336213693440567L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
