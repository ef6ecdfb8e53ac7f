/*
 * Stand-in for the maker's chat server, which can't be had: a small server on 127.0.0.1 that
 * speaks the app's chat protocol (see the app's core.im.ProtoBasis and ImClient): lines of JSON,
 * one object a line, UTF-8. It logs users on and hands chat messages between them, keeping the
 * messages of a user who is off line, in memory, until that user logs on.
 */
package stubs.chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Start with ChatServer.start() (a free port) or start(port), point the app at getAddress() (System
 * property xingxian.im.address, see the app's ImClient), stop with stop().
 *
 * From a client: {"cmd":"LOGIN","key":k,"userId":u,"name":n,"icon":i} logs user u on over this
 * connection (a later log-in of u elsewhere takes over); {"cmd":"LOGOUT","key":k} logs off and
 * ends the connection; {"cmd":"CHAT","key":k,"to":u,"content":..,"contentType":..,"time":..,
 * "url":..,"mapping":..,"picture":..} sends a message from the logged-on user to user u. Each of
 * these is answered {"cmd":"RESP","command":cmd,"key":k}; a CHAT before a log-in is not answered
 * and goes nowhere. A message reaches its user as {"cmd":"ONLINE","msg":m} while the user is on,
 * else as part of {"cmd":"OFFLINE","msgs":[m...]} right after the user's next log-in; m holds the
 * message's fields with "key", "from", "fromName", "fromIcon" and "to", and "time" (the sender's,
 * else the server's clock in ms).
 */
public class ChatServer {

	static final Logger LOG = Logger.getLogger("chatserver");

	private final ServerSocket mServerSocket;
	private final Map<String, Connection> mOnline = new HashMap<String, Connection>();
	private final Map<String, List<JsonObject>> mWaiting = new HashMap<String, List<JsonObject>>();
	private final List<Connection> mConnections = new ArrayList<Connection>();

	private ChatServer(ServerSocket serverSocket) {
		mServerSocket = serverSocket;
	}

	/**
	 * Starts a server on a free port of 127.0.0.1.
	 */
	public static ChatServer start() throws IOException {
		return start(0);
	}

	/**
	 * Starts a server on port (0 for a free one) of 127.0.0.1.
	 */
	public static ChatServer start(int port) throws IOException {
		ChatServer server = new ChatServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		Thread acceptor = new Thread(server::acceptLoop, "chatserver-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		LOG.info("chat server stand-in at " + server.getAddress());
		return server;
	}

	/**
	 * The address the app's chat server setting takes, "127.0.0.1:port".
	 */
	public String getAddress() {
		return "127.0.0.1:" + mServerSocket.getLocalPort();
	}

	public void stop() {
		try {
			mServerSocket.close();
		} catch (IOException e) {
			// already closed
		}
		List<Connection> connections;
		synchronized (this) {
			connections = new ArrayList<Connection>(mConnections);
		}
		for (Connection connection : connections) {
			connection.close();
		}
	}

	/**
	 * Runs a server on the port given as the first argument (default 9090, ImClient's default)
	 * until the process ends.
	 */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 9090);
		Thread.currentThread().join();
	}

	private void acceptLoop() {
		while (!mServerSocket.isClosed()) {
			Socket socket;
			try {
				socket = mServerSocket.accept();
			} catch (IOException e) {
				return;
			}
			try {
				Connection connection = new Connection(socket);
				synchronized (this) {
					mConnections.add(connection);
				}
				Thread reader = new Thread(connection::readLoop, "chatserver-connection");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				LOG.warning("cannot serve a connection: " + e);
			}
		}
	}

	private synchronized void handle(Connection from, JsonObject request) {
		String cmd = text(request, "cmd");
		String key = text(request, "key");
		if ("LOGIN".equals(cmd)) {
			String userId = text(request, "userId");
			if (userId == null) {
				return;
			}
			if (from.mUserId != null && !from.mUserId.equals(userId) && mOnline.get(from.mUserId) == from) {
				mOnline.remove(from.mUserId);
			}
			Connection before = mOnline.put(userId, from);
			if (before != null && before != from) {
				before.mUserId = null;
				before.close();
			}
			from.mUserId = userId;
			from.mName = text(request, "name");
			from.mIcon = text(request, "icon");
			LOG.info("user " + userId + " logged on");
			from.send(resp(cmd, key));
			List<JsonObject> waiting = mWaiting.remove(userId);
			if (waiting != null && !waiting.isEmpty()) {
				JsonObject offline = new JsonObject();
				offline.addProperty("cmd", "OFFLINE");
				JsonArray msgs = new JsonArray();
				for (JsonObject msg : waiting) {
					msgs.add(msg);
				}
				offline.add("msgs", msgs);
				from.send(offline);
			}
		} else if ("LOGOUT".equals(cmd)) {
			from.send(resp(cmd, key));
			logOff(from);
			from.close();
		} else if ("CHAT".equals(cmd)) {
			String to = text(request, "to");
			if (from.mUserId == null || to == null) {
				LOG.info("chat message dropped: " + (from.mUserId == null ? "sender not logged on" : "no receiver"));
				return;
			}
			JsonObject msg = new JsonObject();
			msg.addProperty("key", key);
			msg.addProperty("from", from.mUserId);
			if (from.mName != null) {
				msg.addProperty("fromName", from.mName);
			}
			if (from.mIcon != null) {
				msg.addProperty("fromIcon", from.mIcon);
			}
			msg.addProperty("to", to);
			for (String field : new String[] { "content", "contentType", "url", "mapping", "picture" }) {
				if (request.has(field)) {
					msg.add(field, request.get(field));
				}
			}
			long time = request.has("time") ? request.get("time").getAsLong() : 0;
			msg.addProperty("time", time > 0 ? time : System.currentTimeMillis());
			Connection target = mOnline.get(to);
			if (target != null) {
				JsonObject online = new JsonObject();
				online.addProperty("cmd", "ONLINE");
				online.add("msg", msg);
				target.send(online);
			} else {
				List<JsonObject> waiting = mWaiting.get(to);
				if (waiting == null) {
					waiting = new ArrayList<JsonObject>();
					mWaiting.put(to, waiting);
				}
				waiting.add(msg);
			}
			from.send(resp(cmd, key));
		} else {
			LOG.info("unknown request " + cmd);
		}
	}

	private synchronized void logOff(Connection connection) {
		if (connection.mUserId != null && mOnline.get(connection.mUserId) == connection) {
			mOnline.remove(connection.mUserId);
			LOG.info("user " + connection.mUserId + " logged off");
		}
		connection.mUserId = null;
	}

	private synchronized void ended(Connection connection) {
		logOff(connection);
		mConnections.remove(connection);
	}

	private static JsonObject resp(String command, String key) {
		JsonObject resp = new JsonObject();
		resp.addProperty("cmd", "RESP");
		resp.addProperty("command", command);
		resp.addProperty("key", key);
		return resp;
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
	}

	/**
	 * One client's connection and the user logged on over it.
	 */
	private class Connection {
		private final Socket mSocket;
		private final Writer mWriter;
		String mUserId;
		String mName;
		String mIcon;

		Connection(Socket socket) throws IOException {
			mSocket = socket;
			mWriter = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		void readLoop() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), StandardCharsets.UTF_8));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().isEmpty()) {
						continue;
					}
					JsonObject request;
					try {
						request = JsonParser.parseString(line).getAsJsonObject();
					} catch (RuntimeException e) {
						LOG.warning("not a JSON object: " + line);
						continue;
					}
					handle(this, request);
				}
			} catch (IOException e) {
				// the connection ended
			} finally {
				ended(this);
				close();
			}
		}

		synchronized void send(JsonObject line) {
			try {
				mWriter.write(line.toString());
				mWriter.write('\n');
				mWriter.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				mSocket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
