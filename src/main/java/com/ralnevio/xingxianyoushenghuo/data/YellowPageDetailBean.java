/*
 * Holds the detail view of one shop, with its collect flag and a list of comments. parser always
 * returns null, so instances are filled some other way.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

import java.io.Serializable;
import java.util.List;

public class YellowPageDetailBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 2673506733996444395L;
	
	
	// 黄页详情
	public String shopid;
	public String shop_name;
	public String telephone;
	public String description;
	public String address;
	public String longitude;
	public String latitude;
	public String creation_time;
	/**
	 * The counts are ints here, while YellowPageBean keeps the same counts as strings.
	 */
	public int comment_count;
	public int collect_count;
	public int share_count;
	public String logo_pic;
	public String collect_flag ; // 如果值为1表示收藏商家0表示未收藏
	
	public  List<CommentEntity> comments;
	
	@Override
	public <T> T parser(T obj) {
		return null;
	}
	/**
	 * Leaves out address, longitude, latitude and collect_flag.
	 */
	@Override
	public String toString() {
		return "shopid=" + shopid
				+ ", shop_name=" + shop_name
				+ ", telephone=" + telephone
				+ ", description=" + description
				+ ", creation_time=" + creation_time
				+ ", comment_count=" + comment_count
				+ ", collect_count=" + collect_count
				+ ", share_count=" + share_count
				+ ", logo_pic=" + logo_pic
				+ ", comments=" + comments;
	}
}
