/*
 * Holds a revealed or revealing term as the element type of the index's endlist, and parser()
 * turns a JSON array string into a List<OneShoppingEndBean>. status and left_time arrive as
 * strings, so status is compared as text and left_time must be parsed to a number before counting
 * down. The status and winner fields can be changed in place through their setters.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A revealed (or revealing) term of a product. status "1" counts down left_time seconds to the
 * draw, "3" is being drawn, "2" is drawn and carries the winner; parser() gives a list.
 */
public class OneShoppingEndBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2204868573148209934L;

	private String id;
	private String term_id;
	private String term_no;
	private String name;
	private String image;
	private String middle_image;
	private int total_count;
	/**
	 * Compare as text: "2".equals(getStatus()) marks a drawn term, while == would compare
	 * references.
	 */
	private String status;
	/**
	 * Seconds to the draw as text, for example "90" for a minute and a half; this is only
	 * meaningful while status is "1".
	 */
	private String left_time;
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String buy_count;
	private String selected_no;
	private String end_time;

	public String getId() {
		return id;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public int getTotal_count() {
		return total_count;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Together with the winner setters below, this lets an item parsed at status "1" be moved to
	 * "2" and given its winner without parsing it again.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getLeft_time() {
		return left_time;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getSelected_no() {
		return selected_no;
	}

	public void setSelected_no(String selected_no) {
		this.selected_no = selected_no;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// Null, "" and "[]" give null here, not an empty list.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingEndBean>>() {
			}.getType());
		}
		return null;
	}
}
