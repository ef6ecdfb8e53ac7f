package com.ralnevio.xingxianyoushenghuo.data.im;

import java.io.Serializable;

/**
 * What a chat message and a conversation share: the other side's name and icon, the logged-in
 * user (userId), the (last) message's text, type, flag (IMMsgFlag) and time.
 */
public abstract class ChatEntity implements Serializable {

	/**
	 * Abstract, so only its subclasses are ever made. Each of them declares its own
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private String senderName;
	private String senderIcon;
	private String userId;
	private String content;
	/**
	 * The message type as an int. msgFlag below holds an IMMsgFlag value, also as an int.
	 */
	private int contentType;
	private int msgFlag;
	/**
	 * A long, so millisecond values fit.
	 */
	private long time;

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderIcon() {
		return senderIcon;
	}

	public void setSenderIcon(String senderIcon) {
		this.senderIcon = senderIcon;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getMsgFlag() {
		return msgFlag;
	}

	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
