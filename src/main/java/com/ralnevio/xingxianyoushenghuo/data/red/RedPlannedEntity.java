package com.ralnevio.xingxianyoushenghuo.data.red;

import java.io.Serializable;

/**
 * A red packet announced on the red packet page (its ad), before it opens: the packet, the shop
 * that gives it (company_type 1 a takeaway shop or supermarket, else a shop; prod_count decides
 * between the two takeaway pages) and the seconds left until it opens.
 */
public class RedPlannedEntity implements Serializable {

	private static final long serialVersionUID = -5094287163047513861L;

	public String id;
	public String title;
	public String description;
	public String logo;
	public String picture;
	public String company_id;
	/**
	 * A missing company_type parses as 0, which takes the shop path, not the takeaway one.
	 */
	public int company_type;
	public int prod_count;
	/**
	 * Seconds until the packet opens.
	 */
	public String left_time;
}
