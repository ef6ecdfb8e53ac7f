package com.ralnevio.xingxianyoushenghuo.core.im;

import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

import java.io.Serializable;

/**
 * A chat message that came while the user is on line.
 */
public class OnLineResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ChatMsgEntity mData;

	public OnLineResp(ChatMsgEntity data) {
		mData = data;
	}

	public ChatMsgEntity getData() {
		return mData;
	}

	@Override
	public String toString() {
		// Names only the sender and key, never the message body; throws NullPointerException when
		// built with a null message.
		return "OnLineResp{from " + mData.getSenderId() + ", key " + mData.getMsgKey() + "}";
	}
}
