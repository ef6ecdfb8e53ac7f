package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A shortcut menu of the home page ("index_set"). The "more" entry is made by the app, not sent.
 */
public class AppShortcutEntity implements Serializable {

	private static final long serialVersionUID = 8839315507717553016L;

	private String id;
	private String title;
	private String imageUrl;
	private String url;
	/**
	 * 1 while the server marks the entry new.
	 */
	private int new_flag;
	/**
	 * 1 when the title shows under the icon.
	 */
	private int show_name;
	/**
	 * This subclass adds from to the common mapping fields.
	 */
	private Mapping mapping;
	/**
	 * The app sets this through setMore on the "more" entry it adds itself.
	 */
	private boolean more;
	/**
	 * Both have setters, so the app can fill them in for the "more" entry.
	 */
	private String index_set_more_name;
	private int index_set_more_show;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getNew_flag() {
		return new_flag;
	}

	public int getShow_name() {
		return show_name;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public String getIndex_set_more_name() {
		return index_set_more_name;
	}

	public void setIndex_set_more_name(String index_set_more_name) {
		this.index_set_more_name = index_set_more_name;
	}

	public int getIndex_set_more_show() {
		return index_set_more_show;
	}

	public void setIndex_set_more_show(int index_set_more_show) {
		this.index_set_more_show = index_set_more_show;
	}

	/**
	 * A shortcut's mapping; from tells the screens how the app was entered (1 from a push).
	 */
	public static class Mapping extends AppAdvEntity.Mapping {

		private static final long serialVersionUID = -2006403925290863370L;

		/**
		 * Defaults to 0, which is not a push, when neither the answer nor setFrom gives a value.
		 */
		private int from;

		public int getFrom() {
			return from;
		}

		public void setFrom(int from) {
			this.from = from;
		}
	}
}
