package com.ralnevio.xingxianyoushenghuo.data.im;

import java.io.Serializable;

/**
 * One chat message as this user keeps it. senderId is the other user of the conversation (who
 * sent it, or to whom it was sent) and userId the logged-in user who owns this copy; msgFlag tells
 * which of the two wrote it (IMMsgFlag) and msgSendStatus whether a message of ours reached the
 * chat server (IMMsgSendStatus). msgKey is the key of the request that carried it, which the chat
 * server's answer names. url, mapping and picture are the link, app mapping and picture a message
 * may carry besides its text.
 */
public class ChatMsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msgKey;
	private long senderId;
	private String senderName;
	private String senderIcon;
	private String userId;
	private String content;
	private int contentType;
	private long time;
	private int msgFlag;
	private int msgSendStatus;
	private String url;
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getMsgFlag() {
		return msgFlag;
	}

	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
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
