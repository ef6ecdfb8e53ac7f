package com.ralnevio.xingxianyoushenghuo.core.im;

import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A request to the chat server, sent with ImClient. A request made with no arguments is the
 * log-out, which the screens send when the user logs out; a request made from a chat message sends
 * that message to the other user of its conversation, under the message's key (a new key is given
 * to a message that has none); ImClient makes the log-in requests.
 */
public class BaseMsgReq {

	final ProtoBasis.eCommand mCommand;
	final String mKey;
	private final JSONObject mBody = new JSONObject();

	public BaseMsgReq() {
		this(ProtoBasis.eCommand.LOGOUT, null);
	}

	public BaseMsgReq(ChatMsgEntity msg) {
		this(ProtoBasis.eCommand.CHAT, msg.getMsgKey());
		// The generated key is written back into the message. The server's answer carries this
		// key, and ImClient uses it to mark the stored message as sent.
		if (msg.getMsgKey() == null) {
			msg.setMsgKey(mKey);
		}
		put("to", String.valueOf(msg.getSenderId()));
		put("content", msg.getContent());
		put("contentType", msg.getContentType());
		put("time", msg.getTime());
		put("url", msg.getUrl());
		put("mapping", msg.getMapping());
		put("picture", msg.getPicture());
	}

	BaseMsgReq(ProtoBasis.eCommand command, String key) {
		mCommand = command;
		// A random UUID is used when no key is given, so every request has a key for its answer.
		mKey = key != null ? key : UUID.randomUUID().toString();
		put("cmd", command.name());
		put("key", mKey);
	}

	/**
	 * The log-in of a user, with the name and icon the other users see.
	 */
	static BaseMsgReq login(String userId, String name, String icon) {
		BaseMsgReq req = new BaseMsgReq(ProtoBasis.eCommand.LOGIN, null);
		req.put("userId", userId);
		req.put("name", name);
		req.put("icon", icon);
		return req;
	}

	String getUserId() {
		// Null for requests that carry no userId, such as chat and log-out.
		return mBody.optString("userId", null);
	}

	/**
	 * The request as one line of the protocol.
	 */
	String toLine() {
		// One JSON object. JSONObject.toString escapes newlines in values, so the line stays
		// whole. send adds the ending '\n'.
		return mBody.toString();
	}

	private void put(String name, Object value) {
		try {
			mBody.put(name, value);
		} catch (JSONException e) {
			// Unchecked, so the constructors need no throws clause. The message names the field
			// that failed.
			throw new IllegalArgumentException(name, e);
		}
	}
}
