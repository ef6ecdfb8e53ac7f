package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * An ad of the find tab's recommended page: its picture and where a tap leads (mapping).
 */
public class RecommendProdEntity implements Serializable {

	private static final long serialVersionUID = -4463087621509326671L;

	/**
	 * Picture of the ad.
	 */
	public String image;
	public Mapping mapping;

	/**
	 * The screen the ad leads to: type picks the module, id the record, parent_id the category
	 * path; alert, ad_id and ad_type as in the home page's ads.
	 */
	public static class Mapping implements Serializable {

		private static final long serialVersionUID = 1954082364528917376L;

		public int type;
		public String id;
		/**
		 * Several ids forming the category path, while id is a single string; either stays null
		 * unless filled in.
		 */
		public int[] parent_id;
		public int alert;
		public String ad_id;
		public String ad_type;
	}
}
