package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad of the home carousel ("ad" of the system info); a tap opens its url or its mapping.
 */
public class AppAdvEntity implements Serializable {

	/**
	 * The fixed id lets a serialized ad read back after fields are added to the class.
	 */
	private static final long serialVersionUID = 4417683001226871302L;

	public String id;
	public String title;
	public String imageUrl;
	public String url;
	public Mapping mapping;

	public String getImageUrl() {
		return imageUrl;
	}

	public Mapping getMapping() {
		return mapping;
	}

	/**
	 * The screen an entry leads to: type picks the module, id the record, parent_id the category
	 * path; ad_id and ad_type name the ad for the click count.
	 */
	public static class Mapping implements Serializable {

		private static final long serialVersionUID = -3571502871913337630L;

		private String type;
		private String id;
		/**
		 * A list of ids rather than one, because it holds the whole category path.
		 */
		private ArrayList<Integer> parent_id;
		private int prod_count;
		private int alert;
		private String ad_id;
		private String ad_type;

		public String getType() {
			return type;
		}

		public String getId() {
			return id;
		}

		public ArrayList<Integer> getParent_id() {
			return parent_id;
		}

		public int getProd_count() {
			return prod_count;
		}

		public int getAlert() {
			return alert;
		}

		public String getAd_id() {
			return ad_id;
		}

		public String getAd_type() {
			return ad_type;
		}
	}
}
