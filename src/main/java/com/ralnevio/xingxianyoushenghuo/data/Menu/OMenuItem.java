package com.ralnevio.xingxianyoushenghuo.data.Menu;

/**
 * One entry of a menu popup: its text and icon, the type code its listener switches on, the
 * unread count that marks it, and, for the collect entry, whether the thing is collected (0 no).
 */
public class OMenuItem {

	private String name;
	private int resId;
	private int type;
	/**
	 * The unread count shown on the entry.
	 */
	private int msgNumber;
	/**
	 * 0 means not collected; any other value means collected.
	 */
	private int collect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgNumber() {
		return msgNumber;
	}

	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}
}
