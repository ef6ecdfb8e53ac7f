package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product category of one shop's menu with its sub-categories. An empty one (id 0) stands for
 * "all".
 */
public class MearchShopType extends BaseBean implements Serializable {

	private static final long serialVersionUID = 2598741386203875841L;

	private int id;
	private int parent_id;
	private String title;
	private String pic;
	private List<MearchShopChildType> sub;

	public int getId() {
		return id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public List<MearchShopChildType> getSub() {
		return sub;
	}

	/**
	 * A JSON array gives a List of MearchShopType; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Starts empty, so null or "" input gives an empty list and never null.
		List<MearchShopType> list = new ArrayList<MearchShopType>();
		if (t != null && !"".equals(t.toString())) {
			List<MearchShopType> parsed = JsonUtils.fromJson(t.toString(),
					new TypeToken<List<MearchShopType>>() {
					}.getType());
			list.addAll(parsed);
		}
		// Unchecked cast: the caller's T must be List<MearchShopType>.
		return (T) list;
	}

	/**
	 * A sub-category. isMore marks the entry of a shortened grid that stands for "more".
	 */
	public class MearchShopChildType implements Serializable {

		/**
		 * As an inner class it holds its MearchShopType, so serializing one also writes that
		 * enclosing object.
		 */
		private static final long serialVersionUID = -1207724985513925097L;

		private int id;
		private String title;
		/**
		 * False unless setIsMore marks this entry.
		 */
		private boolean isMore;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public boolean isMore() {
			return isMore;
		}

		public void setIsMore(boolean isMore) {
			this.isMore = isMore;
		}
	}
}
