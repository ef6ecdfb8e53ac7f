package com.ralnevio.xingxianyoushenghuo.data.im;

import java.io.Serializable;

/**
 * One conversation of the logged-in user (userId) with another user or shop (senderId, with name,
 * icon and kind, IMMsgFromType): the last message's text, type, flag and time, and how many
 * messages are unread; id is its row in the local database. Screens that open a chat fill the
 * sender fields and hand it to the chat window. The fields it shares with a message are in
 * ChatEntity.
 */
public class ChatGroupMsgEntity extends ChatEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The local database row. senderId below is a String here but a long in ChatMsgEntity, so
	 * convert it when matching messages to conversations.
	 */
	private int id;
	private String senderId;
	/**
	 * An IMMsgFromType value, which tells a user from a shop.
	 */
	private int senderType;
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

	public int getSenderType() {
		return senderType;
	}

	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
