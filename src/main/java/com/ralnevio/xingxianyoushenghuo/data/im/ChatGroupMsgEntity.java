package com.ralnevio.xingxianyoushenghuo.data.im;

import java.io.Serializable;

/**
 * One conversation of the logged-in user (userId) with another user or shop (senderId, with name,
 * icon and kind, IMMsgFromType): the last message's text, type, flag and time, and how many
 * messages are unread; id is its row in the local database. Screens that open a chat fill the
 * sender fields and hand it to the chat window.
 */
public class ChatGroupMsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String senderId;
	private String senderName;
	private String senderIcon;
	private int senderType;
	private String userId;
	private String content;
	private int contentType;
	private int msgFlag;
	private long time;
	private int unreadMsgCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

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

	public int getSenderType() {
		return senderType;
	}

	public void setSenderType(int senderType) {
		this.senderType = senderType;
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

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
