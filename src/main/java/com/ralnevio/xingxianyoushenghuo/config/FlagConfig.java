/*
 * Shares one mutable static int process-wide, starting at 0 and unbounded here.
 */
package com.ralnevio.xingxianyoushenghuo.config;

public final class FlagConfig {

	/**
	 * 购物车商品选中索引
	 */
	public static int selectedIndex = 0;
	
}
