package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A choice of a forum vote: its text, picture and count; check marks the user's choice.
 */
public class ForumVoteChoicesEntity implements Serializable {

	/**
	 * Keep fixed so that serialized choices still read back.
	 */
	private static final long serialVersionUID = -8531699129511414324L;

	private String id;
	private String title;
	private String pic;
	private String thbpic;
	private int count;
	private boolean check;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getThbpic() {
		return thbpic;
	}

	public int getCount() {
		return count;
	}

	/**
	 * count and check are the only settable fields, so a vote is shown by updating the chosen
	 * entry in place.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public boolean ischeck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
