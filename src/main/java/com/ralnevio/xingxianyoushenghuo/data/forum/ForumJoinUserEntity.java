package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A user signed up to an activity, as shown in the post detail (also the user part of
 * OneShoppingWinnerInfoEntity).
 */
public class ForumJoinUserEntity implements Serializable {

	/**
	 * Keep this value fixed; a serialized user, alone or inside another Serializable entity, fails
	 * to read back once the id changes.
	 */
	private static final long serialVersionUID = 6620214734021986135L;

	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;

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

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}
}
