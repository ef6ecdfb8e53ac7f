package com.ralnevio.xingxianyoushenghuo.data.im;

import java.io.Serializable;

/**
 * One chat message as this user keeps it. senderId is the other user of the conversation (who
 * sent it, or to whom it was sent) and userId the logged-in user who owns this copy; msgFlag tells
 * which of the two wrote it (IMMsgFlag) and msgSendStatus whether a message of ours reached the
 * chat server (IMMsgSendStatus). msgKey is the key of the request that carried it, which the chat
 * server's answer names. url, mapping and picture are the link, app mapping and picture a message
 * may carry besides its text. The fields it shares with a conversation are in ChatEntity.
 */
public class ChatMsgEntity extends ChatEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The chat server's answer names this key to point back at the message. It must be unique
	 * among the messages still waiting for an answer.
	 */
	private String msgKey;
	private long senderId;
	/**
	 * An IMMsgSendStatus value. It only matters for messages this user wrote.
	 */
	private int msgSendStatus;
	private String url;
	/**
	 * The mapping is kept as a raw string, unlike the parsed Mapping objects of the home entities.
	 */
	private String mapping;
	private String picture;

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public int getMsgSendStatus() {
		return msgSendStatus;
	}

	public void setMsgSendStatus(int msgSendStatus) {
		this.msgSendStatus = msgSendStatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMapping() {
		return mapping;
	}

	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
