/*
 * Carries the start-up ad's id, picture and end time, all as strings read through getters, with no
 * setters.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * The start-up ad ("startad"); end_time in seconds since 1970.
 */
public class AppStartedAdEntity implements Serializable {

	private static final long serialVersionUID = -4660960969893545377L;

	private String id;
	private String picture;
	/**
	 * Text, so callers parse it before comparing.
	 */
	private String end_time;

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getEnd_time() {
		return end_time;
	}
}
