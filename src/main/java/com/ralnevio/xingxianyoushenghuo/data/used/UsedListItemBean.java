/*
 * Holds one used-goods list entry with read-only fields filled by JSON parsing, and turns a JSON
 * array of entries into a list of them.
 */
package com.ralnevio.xingxianyoushenghuo.data.used;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A used-goods item of the used-goods lists.
 */
public class UsedListItemBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -5757763313810287289L;

	private String id;
	private String title;
	private String image;
	private String district;
	private String price;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDistrict() {
		return district;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * A JSON array gives a List of UsedListItemBean; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// A fresh list is made first, so null or empty input returns an empty list rather than
		// null.
		List<UsedListItemBean> list = new ArrayList<UsedListItemBean>();
		if (t != null && !"".equals(t.toString())) {
			List<UsedListItemBean> parsed = JsonUtils.fromJson(t.toString(), new TypeToken<List<UsedListItemBean>>() {
			}.getType());
			// The returned list is always this ArrayList; an input of "[]" leaves it empty.
			list.addAll(parsed);
		}
		return (T) list;
	}
}
