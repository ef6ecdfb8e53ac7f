package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city news item, of the news lists and the news detail.
 */
public class NewsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 585135223364038996L;

	private String id;
	private String title;
	private String date;
	private String content;
	private String image;
	private String image2;
	private String image3;
	private String[] images;
	private int isTop;
	/**
	 * "1" when the user has collected it.
	 */
	private String collect_flag;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String[] getImages() {
		return images;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	/**
	 * A JSON array gives a List of NewsBean (the lists), a JSON object one NewsBean (the detail);
	 * null, "" or an empty array null: no news, which the list screens show as their empty notice.
	 */
	@Override
	public <T> T parser(T t) {
		// Null is read as empty text. The trim keeps leading whitespace from hiding the brace that
		// marks the detail.
		String json = t == null ? "" : t.toString().trim();
		// Only an object is read as the detail; any other non-empty text is read as an array.
		if (json.startsWith("{")) {
			return (T) JsonUtils.fromJson(json, NewsBean.class);
		}
		// The list is built first so that a parsed array with no items falls through to the same
		// null as no text.
		List<NewsBean> list = new ArrayList<NewsBean>();
		if (!"".equals(json)) {
			List<NewsBean> parsed = JsonUtils.fromJson(json, new TypeToken<List<NewsBean>>() {
			}.getType());
			list.addAll(parsed);
		}
		// An array with items gives the list; an empty one gives null, as null or "" do.
		return list.isEmpty() ? null : (T) list;
	}
}
