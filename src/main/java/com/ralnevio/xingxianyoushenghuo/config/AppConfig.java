package com.ralnevio.xingxianyoushenghuo.config;

/**
 * Process-wide settings held in mutable static fields; nothing here synchronizes access to them.
 */
public final class AppConfig {

	/**
	 * 站点appid
	 */
	public static int appId = 86;
	/**
	 * 微博评论最多支持字数
	 */
	public static int maxLength = 300;
	/**
	 * 主页模式,是否是免费模式，设置为1的时候，为真正免费模式
	 */
	public static int mode = 0;
	
	/**
	 * 更新时间
	 */
	public static long lastUpdateTime;
	
}
