package com.ralnevio.xingxianyoushenghuo.data.red;

import java.io.Serializable;

/**
 * One user who got a share of a red packet: who (with the forum level and medal pictures); the
 * share itself is in RedPacketShareBean. parser() returns a List of them.
 */
public class GetRedPacketPepoleBean extends RedPacketShareBean implements Serializable {

	private static final long serialVersionUID = 1584273094851276310L;

	/**
	 * Gson fills these together with the share fields of RedPacketShareBean. Because parser() uses
	 * getClass(), calling it on this class gives List<GetRedPacketPepoleBean>.
	 */
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}
}
