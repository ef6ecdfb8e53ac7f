package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A service entry of the home page ("service"), also the red packet and coupon entries
 * ("lucky_ad", "coupon_ad"); a tap opens its url or its mapping.
 */
public class AppServiceEntity implements Serializable {

	private static final long serialVersionUID = -1839246606915377126L;

	private String title;
	private String description;
	private String imageUrl;
	private String url;
	private Mapping mapping;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public Mapping getMapping() {
		return mapping;
	}

	/**
	 * It adds nothing to AppAdvEntity.Mapping; its own serialVersionUID keeps it apart from that
	 * class when serialized.
	 */
	public static class Mapping extends AppAdvEntity.Mapping {
		private static final long serialVersionUID = 6127771395738905466L;
	}
}
