package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * What the detail pages of a published house or used-goods item share: who published it, the
 * title and pictures, the contact, the description, when and how often read, and whether the user
 * collected it. identity is "0" for a person, "1" for an agency. parser() gives an object of the
 * subclass it is called on.
 */
public abstract class PublishDetailBean extends BaseBean implements Serializable {

	/**
	 * Subclasses share this number through their own serialization; changing it makes saved detail
	 * beans unreadable.
	 */
	private static final long serialVersionUID = -4411702417598620437L;

	private String id;
	private String userid;
	private String nickname;
	private String headimage;
	private String title;
	/**
	 * Null when the JSON has no images key; the getter passes the list on as it is.
	 */
	private List<String> images;
	private String link_man;
	private String mobile;
	private String description;
	private String identity;
	private String creation_time;
	private String readcount;
	/**
	 * "1" when the user has collected it.
	 */
	private String collect_flag;

	public String getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getImages() {
		return images;
	}

	public String getLink_man() {
		return link_man;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDescription() {
		return description;
	}

	public String getIdentity() {
		return identity;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getReadcount() {
		return readcount;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	/**
	 * A JSON object gives a bean of this one's class; null or "" gives null.
	 */
	@Override
	public <T> T parser(T t) {
		// t is turned into text before the check, so any object whose toString() is the JSON can
		// be passed; "" gives null.
		if (t == null || "".equals(t.toString())) {
			return null;
		}
		// getClass() is the class of the receiver, so a house detail parses into its own subclass.
		// Gson fills the fields declared here and the subclass's extra fields from the same
		// object.
		return (T) JsonUtils.fromJson(t.toString(), getClass());
	}
}
