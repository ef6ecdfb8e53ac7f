/*
 * Pairs each forum action string with the extra keys that go with it, so whoever sends and whoever
 * receives must use the same action and key strings. Every value is built from the package name
 * plus a forum_ suffix. The fields are public static but not final, so reassigning one changes it
 * for every reader.
 */
package com.ralnevio.xingxianyoushenghuo.config;

/**
 * 定义整个app使用的Action和Key
 * 
 *
 */
public final class ForumKeys {

	/**
	 * 详情页说几句
	 */
	public static String detailSayAction = "com.ralnevio.xingxianyoushenghuo.forum_detail_say";
	public static String detailSayIdKey = "com.ralnevio.xingxianyoushenghuo.forum_detail_say_id";

	/**
	 * 违规处罚
	 */
	public static String forbidAction = "com.ralnevio.xingxianyoushenghuo.forum_forbid";
	/**
	 * The count, type id, flag and user id keys all belong with forbidAction and share the
	 * forum_forbid_ prefix.
	 */
	public static String forbidCountKey = "com.ralnevio.xingxianyoushenghuo.forum_forbid_count";
	public static String forbidTypeIdKey = "com.ralnevio.xingxianyoushenghuo.forum_forbid_typeid";
	public static String forbidFlagKey =  "com.ralnevio.xingxianyoushenghuo.forum_forbid_flag";
	public static String forbidUserIdKey = "com.ralnevio.xingxianyoushenghuo.forum_forbid_userid";
	 
	/**
	 * 置顶 
	 */
	public static String topAction = "com.ralnevio.xingxianyoushenghuo.forum_top";
	/**
	 * The id and flag keys go with topAction.
	 */
	public static String topIdKey = "com.ralnevio.xingxianyoushenghuo.forum_top_id";
	public static String topFlagKey = "com.ralnevio.xingxianyoushenghuo.forum_top_flag";
	
	/**
	 * 推荐
	 */
	public static String recommendAction = "com.ralnevio.xingxianyoushenghuo.forum_recommed";
	/**
	 * These strings read forum_recommed, so a receiver must match that exact text rather than the
	 * field name's spelling.
	 */
	public static String recommendIdKey = "com.ralnevio.xingxianyoushenghuo.forum_recommed_id";
	public static String recommendFlagKey = "com.ralnevio.xingxianyoushenghuo.forum_recommed_flag";
	
	
	/**
	 * 删除帖子
	 */
	public static String deletePostAction = "com.ralnevio.xingxianyoushenghuo.forum_deletepost";
	public static String deletePostIdKey = "com.ralnevio.xingxianyoushenghuo.forum_deletepost_id";

}
