package com.ralnevio.xingxianyoushenghuo.data.red;

import java.io.Serializable;

/**
 * A red packet open to take, on the red packet page's list: how many shares it has and how many
 * are taken, and whether the user took one (get_flag 1) or not (0).
 */
public class RedReadEntity implements Serializable {

	private static final long serialVersionUID = 3375016290581475229L;

	public String id;
	public String title;
	public String description;
	public int total_count;
	/**
	 * actual_count of total_count shares are taken; for example, 7 of 10 leaves 3.
	 */
	public int actual_count;
	public int get_flag;
}
