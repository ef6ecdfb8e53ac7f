/*
 * Holds a long time and an int open value with plain accessors. Its serialVersionUID value matches
 * the product entity's.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

public class AppPaincProductTimesEntity implements Serializable{
	/**
	 * @description：秒杀实体
	 */
	private static final long serialVersionUID = -1798005735824891387L;
	private long time;
	private int open;
	public int getOpen() {
		return open;
	}
	public long getTime() {
		return time;
	}
	public void setOpen(int open) {
		this.open = open;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	
}
