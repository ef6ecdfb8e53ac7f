/*
 * Holds a user profile: contact and account fields, current home and hometown each as province,
 * city and district id and name pairs, designer type and review state, a forbid flag and worn
 * forum medals. It has no parsing of its own, since parser always returns null.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;

import java.io.Serializable;
import java.util.List;

public class PersonalBean extends BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 2966474733708844919L;

	/** 用户名 */
	public String username;
	/** 微信号 */
	public String weixin;
	/** QQ号 */
	public String qq;
	/** 用户积分 */
	public String score;
	/** 头像 */
	public String headimage;
	/** 签名 */
	public String isign;
	/** 移动电话 */
	public String mobile;

	/** 昵称 */
	public String nickname;
	/** 1: 男0: 女2: 其他 */
	public int sex;
	/** 时间戳 -> 生日 */
	public String birthday;
	/** 现居地-省id */
	public String province_id;
	/** 现居地-省 */
	public String province;
	/** 现居地-市id */
	public String city_id;
	/** 现居地-市 */
	public String city;
	/** 现居地-区id */
	public String district_id;
	/** 现居地-区 */
	public String district;
	/** 家乡省id */
	public String h_province_id;
	/** 家乡省 */
	public String h_province;
	/** 家乡市id */
	public String h_city_id;
	/** 家乡市 */
	public String h_city;
	/** 家乡区id */
	public String h_district_id;
	/** 家乡区 */
	public String h_district;
	/** 简介 */
	public String description;
	/** 用户真实姓名 */
	public String realname;
	/** 0: 默认1: 设计师 */
	public int type;
	/** 等级 */
	public int type_id;
	/** 等级名称 */
	public String type_name;
	/** -1: 初始状态0: 待审核1: 成功2: 失败(审核状态) */
	public int designer_status;
	/** 设计师注册失败用户添写的内容 */
	public String remark;
	/** 是否被管理员禁言 */
	public int forbid;
	
	/**
	 * 论坛属性，用户所佩戴勋章
	 */
	public List<FourmUserInfoBean.MedalsEntity> medals;
	
	
	/**
	 * Ignores obj and always returns null, so an instance of this class must be filled by some
	 * means other than parser.
	 */
	@Override
	public <T> T parser(T obj) {
		return null;
	}

	@Override
	public String toString() {
		// Leaves out forbid and medals; every other instance field appears, starting with the
		// display fields.
		return "headimage=" + headimage
				+ ", nickname=" + nickname
				+ ", username=" + username
				+ ", mobile=" + mobile
				+ ", weixin=" + weixin
				+ ", qq=" + qq
				+ ", score=" + score
				+ ", isign=" + isign
				+ ", sex=" + sex
				+ ", birthday=" + birthday
				+ ", province_id=" + province_id
				+ ", province=" + province
				+ ", city_id=" + city_id
				+ ", city=" + city
				+ ", district_id=" + district_id
				+ ", district=" + district
				+ ", h_province_id=" + h_province_id
				+ ", h_province=" + h_province
				+ ", h_city_id=" + h_city_id
				+ ", h_city=" + h_city
				+ ", h_district_id=" + h_district_id
				+ ", h_district=" + h_district
				+ ", description=" + description
				+ ", realname=" + realname
				+ ", type=" + type
				+ ", type_id=" + type_id
				+ ", type_name=" + type_name
				+ ", designer_status=" + designer_status
				+ ", remark=" + remark;
	}

}
