package com.ralnevio.xingxianyoushenghuo.data.forum;

/**
 * A picture of a post being written: the local file, its size, and the names the picture and its
 * thumbnail get on the server. An item with no local file is the grid's "add" cell.
 */
public class ForumPublishContentImgsItem {

	private String id;
	/**
	 * Null marks the grid's "add" cell, so every real picture needs this set.
	 */
	private String localPic;
	/**
	 * pic and thbpic stay null until set after the upload; pw and ph stay 0 until set.
	 */
	private String pic;
	private String thbpic;
	private int pw;
	private int ph;

	public String getId() {
		return id;
	}

	public String getLocalPic() {
		return localPic;
	}

	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getThbpic() {
		return thbpic;
	}

	public void setThbpic(String thbpic) {
		this.thbpic = thbpic;
	}

	public int getPw() {
		return pw;
	}

	public void setPw(int pw) {
		this.pw = pw;
	}

	public int getPh() {
		return ph;
	}

	public void setPh(int ph) {
		this.ph = ph;
	}
}
