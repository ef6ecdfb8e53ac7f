/*
 * Carries two int values, interval and left, that start at 0 and are only read and written through
 * plain accessors with no range checks.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

public class AppPanicprodTimeEntity implements Serializable {
	
	private static final long serialVersionUID = -2709236820004667598L;
	
	private int interval = 0;
	
	private int left = 0;
	
	public int getInterval() {
		return interval;
	}
	
	public int getLeft() {
		return left;
	}
	
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	public void setLeft(int left) {
		this.left = left;
	}
	
}
