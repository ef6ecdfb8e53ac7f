package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A picture of a post or a reply: the picture and its size (pw, ph), the thumbnail and its size
 * (tw, th). A size of 0 is unknown.
 */
public class ForumDetailImagsEntity implements Serializable {

	/**
	 * Keep this value fixed: instances serialized under it read back only while the class keeps
	 * the same id.
	 */
	private static final long serialVersionUID = -2406532212934781720L;

	private String pic;
	private String thbpic;
	private int pw;
	private int ph;
	private int tw;
	private int th;

	public String getPic() {
		return pic;
	}

	public String getThbpic() {
		return thbpic;
	}

	public int getPw() {
		return pw;
	}

	public int getPh() {
		return ph;
	}

	public int getTw() {
		return tw;
	}

	public int getTh() {
		return th;
	}
}
