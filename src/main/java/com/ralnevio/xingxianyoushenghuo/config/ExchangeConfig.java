package com.ralnevio.xingxianyoushenghuo.config;

/**
 * Display labels and mode switches for the points exchange screens, all held as mutable statics.
 */
public final class ExchangeConfig {

	/**
	 * 积分标签
	 */
	public static String pointsLabel = "积分";
	/**
	 * 同城币标签
	 */
	public static String cityCoinLabel = "同城币";
	
	/**
	 * 积分相关，减免积分, 0为正常模式值为积分相减 1为真正免费模式，值为积分相减
	 */
	public static int pointsType = 0;
	/**
	 * 1为原版本, 0为免费模式，直接邮寄
	 */
	public static int sendType = 1;
	/**
	 * 0为真正免费模式, 1为收费模式
	 */
	public static int modeValue = 1;
	
	
	/**
	 * Query fragment beginning with '&', so it can only be appended to a URL that already has a
	 * query string.
	 */
	public static String appParam = "&chanceapp=1";
}
