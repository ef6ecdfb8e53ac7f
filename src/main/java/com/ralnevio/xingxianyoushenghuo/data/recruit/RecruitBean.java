/*
 * Holds one job offer and parses it from JSON. parser() chooses the result's shape by the first
 * character of the trimmed text, so the caller's T must match: a List for an array and a
 * RecruitBean for an object, or a ClassCastException follows at the assignment.
 */
package com.ralnevio.xingxianyoushenghuo.data.recruit;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A job offer.
 */
public class RecruitBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 3357357195551156271L;

	private String id;
	private String title;
	private String company;
	private String address;
	private String image;
	private String mobile;
	private int isTop;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getImage() {
		return image;
	}

	public String getMobile() {
		return mobile;
	}

	public int getIsTop() {
		return isTop;
	}

	/**
	 * A JSON array gives a List of RecruitBean (the lists), a JSON object one RecruitBean (the detail);
	 * null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Trimming lets padded text such as "  {...}" still be seen as an object, and
		// whitespace-only text becomes "" and so an empty list.
		String json = t == null ? "" : t.toString().trim();
		if (json.startsWith("{")) {
			return (T) JsonUtils.fromJson(json, RecruitBean.class);
		}
		// Unlike the oneshopping beans' parser(), "[]" yields an empty, growable ArrayList here
		// rather than null.
		List<RecruitBean> list = new ArrayList<RecruitBean>();
		if (!"".equals(json)) {
			List<RecruitBean> parsed = JsonUtils.fromJson(json, new TypeToken<List<RecruitBean>>() {
			}.getType());
			list.addAll(parsed);
		}
		return (T) list;
	}
}
