package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A news item (dynamic) a shop published: title, text, picture and date.
 */
public class FindShopNewsDynamicBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -7207394470284167760L;

	private String id;
	private String title;
	private String content;
	private String image;
	private String date;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getDate() {
		return date;
	}

	/**
	 * A JSON array gives a List of FindShopNewsDynamicBean; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Starts empty, so null or "" input returns an empty list rather than null.
		List<FindShopNewsDynamicBean> list = new ArrayList<FindShopNewsDynamicBean>();
		if (t != null && !"".equals(t.toString())) {
			List<FindShopNewsDynamicBean> parsed = JsonUtils.fromJson(t.toString(),
					new TypeToken<List<FindShopNewsDynamicBean>>() {
					}.getType());
			// Copying keeps the result a modifiable ArrayList.
			list.addAll(parsed);
		}
		// Unchecked cast: the caller's T must be List<FindShopNewsDynamicBean>, or using the
		// result throws ClassCastException.
		return (T) list;
	}
}
