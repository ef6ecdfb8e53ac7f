/*
 * Holds app-wide settings as mutable public statics, so a change is seen everywhere in the
 * process; AddressResultBean reads appId to pick its parser. The two constants name a broadcast
 * extra and its default bottom-bar id.
 */
package com.ralnevio.xingxianyoushenghuo.config;

import com.ralnevio.xingxianyoushenghuo.R;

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
	
	/**
	 * 快捷入口跳转广播里来源(底部菜单id)的key
	 */
	public static final String BROADCAST_RECEIVE_SHORTCUTS_SOURCE = "shortcuts_source";
	/**
	 * 广播没带来源时的默认值:购物车所在的发现页
	 */
	public static final int BROADCAST_RECEIVE_FROM_SHOP_CART = R.id.index_bottombar_find;
	
}
