/*
 * Holds one shared latitude and longitude, both 0.0 until assigned.
 */
package com.ralnevio.xingxianyoushenghuo.config;

public final class LocationConfig {

	/**
	 * 纬度
	 */
	public static double latitude = 0.00;
	/**
	 * 经度
	 */
	public static double longitude = 0.00;

}
