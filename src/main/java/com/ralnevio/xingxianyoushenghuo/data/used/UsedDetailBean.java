package com.ralnevio.xingxianyoushenghuo.data.used;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A used-goods item, as its detail page shows it. old is the condition in tenths ("9" for nine
 * tenths new); identity is "0" for a person, "1" for an agency.
 */
public class UsedDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2502876541305337263L;

	private String id;
	private String userid;
	private String nickname;
	private String headimage;
	private String title;
	private List<String> images;
	private String price;
	private String old;
	private String district;
	private String parent_name;
	private String type_name;
	private String link_man;
	private String mobile;
	private String description;
	private String identity;
	private String creation_time;
	private String readcount;
	/**
	 * "1" when the user has collected it.
	 */
	private String collect_flag;

	public String getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getImages() {
		return images;
	}

	public String getPrice() {
		return price;
	}

	public String getOld() {
		return old;
	}

	public String getDistrict() {
		return district;
	}

	public String getParent_name() {
		return parent_name;
	}

	public String getType_name() {
		return type_name;
	}

	public String getLink_man() {
		return link_man;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDescription() {
		return description;
	}

	public String getIdentity() {
		return identity;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getReadcount() {
		return readcount;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	/**
	 * A JSON object gives a UsedDetailBean; null or "" gives null.
	 */
	@Override
	public <T> T parser(T t) {
		if (t == null || "".equals(t.toString())) {
			return null;
		}
		return (T) JsonUtils.fromJson(t.toString(), UsedDetailBean.class);
	}
}
