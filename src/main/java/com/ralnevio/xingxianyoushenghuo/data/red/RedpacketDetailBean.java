package com.ralnevio.xingxianyoushenghuo.data.red;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a red packet: the packet and its shop (company_type 1 a takeaway shop or
 * supermarket, else a shop), its link, its total amount and shares, what the asking user got
 * ("" when nothing) and the first page of who got it; parser() returns one object.
 */
public class RedpacketDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 8836025717410945368L;

	private String id;
	private String title;
	private String description;
	private String logo;
	private String picture;
	private String url;
	private String total_money;
	private int total_count;
	private int actual_count;
	/**
	 * money is "" when the asking user got nothing, so test for empty before showing or parsing
	 * it.
	 */
	private String money;
	private String company_id;
	/**
	 * company_type 1 is a takeaway shop or supermarket; any other value, including 0 when the key
	 * is missing, is a shop.
	 */
	private int company_type;
	private int prod_count;
	/**
	 * This holds only the first page of takers. GetRedPacketPepoleBean must stay Serializable
	 * because this bean is.
	 */
	private List<GetRedPacketPepoleBean> getlist;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLogo() {
		return logo;
	}

	public String getPicture() {
		return picture;
	}

	public String getUrl() {
		return url;
	}

	public String getTotal_money() {
		return total_money;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getActual_count() {
		return actual_count;
	}

	public String getMoney() {
		return money;
	}

	public String getCompany_id() {
		return company_id;
	}

	public int getCompany_type() {
		return company_type;
	}

	public int getProd_count() {
		return prod_count;
	}

	public List<GetRedPacketPepoleBean> getGetlist() {
		return getlist;
	}

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Anything else is read as one JSON object, not a list.
		return (T) new Gson().fromJson(t.toString(), RedpacketDetailBean.class);
	}
}
