package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;
import java.util.List;

/**
 * A product category ("product" menus of the system info) with its sub-categories.
 */
public class AppFindProductCategotyEntity implements Serializable {

	private static final long serialVersionUID = -1141962474390003113L;

	public String id;
	public String parent_id;
	public String title;
	public String pic;
	public List<ProductCategotySub> sub;

	public String getId() {
		return id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public List<ProductCategotySub> getSub() {
		return sub;
	}

	/**
	 * A sub-category; id "0" stands for the whole parent category.
	 */
	public class ProductCategotySub implements Serializable {

		private static final long serialVersionUID = 2398601370700049716L;

		public String id;
		public String parent_id;
		public String title;
		public String pic;
		/**
		 * Set by the category menu once its "more" cell has been tapped, so it shows every sub-category.
		 */
		public boolean isMore;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getParent_id() {
			return parent_id;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public boolean isMore() {
			return isMore;
		}

		public void setIsMore(boolean isMore) {
			this.isMore = isMore;
		}
	}
}
