package com.ralnevio.xingxianyoushenghuo.data.red;

import java.io.Serializable;

/**
 * A red packet the user got: the packet and the shop's logo; the share itself is in
 * RedPacketShareBean. parser() returns a List of them.
 */
public class MyRedpacketListItem extends RedPacketShareBean implements Serializable {

	private static final long serialVersionUID = 6523809124387115102L;

	/**
	 * The share fields come from RedPacketShareBean; Gson rejects the class if a field here
	 * repeats one of their names.
	 */
	private String id;
	private String title;
	private String logo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
