package com.ralnevio.xingxianyoushenghuo.core.im;

/**
 * The chat protocol's basics. ImClient and the chat server talk in lines of JSON, one object a
 * line, UTF-8, each with its command in "cmd": the client sends LOGIN, LOGOUT and CHAT requests,
 * each with a "key"; the server answers each with RESP (naming the request's command and key),
 * sends a message that arrives while the user is on line as ONLINE, and, after a log-in, the
 * messages that came while the user was off line as OFFLINE.
 */
public final class ProtoBasis {

	/**
	 * Commands of the protocol.
	 */
	public enum eCommand {
		/**
		 * LOGIN, LOGOUT and CHAT go from client to server; RESP, ONLINE and OFFLINE come from the
		 * server.
		 */
		LOGIN, LOGOUT, CHAT, RESP, ONLINE, OFFLINE
	}

	/**
	 * Holds only the enum and is never instantiated.
	 */
	private ProtoBasis() {
	}
}
