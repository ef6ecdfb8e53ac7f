package com.ralnevio.xingxianyoushenghuo.core.im;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFlag;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgSendStatus;
import com.ralnevio.xingxianyoushenghuo.utils.NotificationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.SoundPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the chat server (protocol in ProtoBasis). connect opens the connection, if none is
 * open, and logs in the stored user; login and sendMessage send requests over the open connection
 * (with none open they are dropped). Requests go out in order on one thread; another thread reads
 * the server's lines and broadcasts them within the app, the payload under MSG_EXTRAS_DATA:
 * MSG_ACTION_ONLINE with an OnLineResp, MSG_ACTION_OFFLINE with an OffLineResp, MSG_ACTION_RESP
 * with a CommonResp. Received messages are kept (ChatMsgDB, and ChatGroupMsgDB with the unread
 * counts) and the send status of an answered message updated before the broadcast, so that the
 * receivers read them from there; a received message plays the message sound and shows the
 * unread notification. When the server closes the connection, the next connect opens a new one.
 *
 * The server's address is the setting xingxian.im.address ("host:port", a system property read
 * at each connect), else DEFAULT_HOST:DEFAULT_PORT.
 */
public class ImClient {

	private static final String TAG = "ImClient";

	public static final String ADDRESS_PROPERTY = "xingxian.im.address";
	public static final String DEFAULT_HOST = "api.example";
	public static final int DEFAULT_PORT = 9090;

	public static final String ACTION_ONLINE = "com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE";
	public static final String ACTION_OFFLINE = "com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE";
	public static final String ACTION_RESP = "com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP";
	public static final String EXTRA_DATA = "com.ralnevio.xingxianyoushenghuo.MSG_EXTRAS_DATA";

	private static final int CONNECT_TIMEOUT = 10000;

	private static ImClient sInstance;

	/** Runs every change of the connection and every write, in order. */
	private final ExecutorService mSender = Executors.newSingleThreadExecutor();
	/**
	 * volatile because the reader thread reads it while connect sets it from the caller's thread.
	 */
	private volatile Context mContext;
	/**
	 * mSocket, mWriter and mLoginUserId are touched only on the sender thread, so they need no
	 * lock. A non-null mSocket means a connection is open.
	 */
	private Socket mSocket;
	private Writer mWriter;
	private String mLoginUserId;

	private ImClient() {
	}

	public static synchronized ImClient getInstance() {
		if (sInstance == null) {
			sInstance = new ImClient();
		}
		return sInstance;
	}

	public void connect(Context context) {
		// The application context, so no activity is held past its life.
		mContext = context.getApplicationContext();
		mSender.execute(new Runnable() {
			@Override
			public void run() {
				// With a connection already open, connect does nothing and sends no new log-in.
				if (mSocket == null && open()) {
					BaseMsgReq login = storedUserLogin();
					if (login != null) {
						send(login);
					}
				}
			}
		});
	}

	/**
	 * Logs a user in; null logs in the stored user, unless the connection has already logged that
	 * user in.
	 */
	public void login(final BaseMsgReq req) {
		mSender.execute(new Runnable() {
			@Override
			public void run() {
				BaseMsgReq login = req != null ? req : storedUserLogin();
				// An explicit request is always sent, even for the user already logged in. Only
				// the stored-user log-in is skipped when it matches mLoginUserId.
				if (login == null || (req == null && login.getUserId().equals(mLoginUserId))) {
					return;
				}
				send(login);
			}
		});
	}

	public void sendMessage(final BaseMsgReq req) {
		mSender.execute(new Runnable() {
			@Override
			public void run() {
				send(req);
			}
		});
	}

	/* ---- on the sender thread ---- */

	private boolean open() {
		String host = DEFAULT_HOST;
		int port = DEFAULT_PORT;
		String address = System.getProperty(ADDRESS_PROPERTY);
		// The colon must come after at least one character, so ":9090" is ignored. For example,
		// "host:9090" gives host "host" and port 9090.
		if (address != null && address.lastIndexOf(':') > 0) {
			try {
				// The port is parsed before the host is taken, so a bad port leaves both host and
				// port at their defaults.
				port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
				host = address.substring(0, address.lastIndexOf(':'));
			} catch (NumberFormatException e) {
				Log.e(TAG, "Bad chat server address " + address + ", using the default");
			}
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			mWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
			// mSocket is set only after the writer exists, so send never sees a socket without a
			// writer.
			mSocket = socket;
		} catch (IOException e) {
			Log.e(TAG, "Cannot connect to the chat server " + host + ":" + port, e);
			closeQuietly(socket);
			return false;
		}
		// Each reader holds its own socket, so when it ends it closes only that connection.
		Thread reader = new Thread(new Reader(socket), "ImClient-reader");
		// A daemon, so a read blocked on the socket does not keep the process alive.
		reader.setDaemon(true);
		reader.start();
		return true;
	}

	private void send(BaseMsgReq req) {
		// With no connection, requests are dropped, not queued. connect must run first.
		if (mSocket == null) {
			Log.w(TAG, "Not connected, " + req.mCommand + " dropped");
			return;
		}
		try {
			mWriter.write(req.toLine());
			// Exactly one newline ends each request, because the server reads line by line.
			mWriter.write('\n');
			mWriter.flush();
		} catch (IOException e) {
			Log.e(TAG, "Cannot send " + req.mCommand, e);
			// A failed write closes the connection, and the next connect opens a new one. The
			// reader's later close of the same socket changes no state.
			close(mSocket);
			return;
		}
		// The logged-in user is recorded only after the write succeeded.
		if (req.mCommand == ProtoBasis.eCommand.LOGIN) {
			mLoginUserId = req.getUserId();
		} else if (req.mCommand == ProtoBasis.eCommand.LOGOUT) {
			mLoginUserId = null;
		}
	}

	private void close(Socket socket) {
		// State is cleared only if this socket is still the current one, so a reader of an old
		// connection ending late does not drop a newer connection.
		if (mSocket == socket) {
			mSocket = null;
			mWriter = null;
			mLoginUserId = null;
		}
		closeQuietly(socket);
	}

	private BaseMsgReq storedUserLogin() {
		BaseApplication application = BaseApplication.getInstance();
		LoginBean user = (LoginBean) application.getUserPreference(application).getObject("APP_USER_KEY");
		// With no saved user, or a user without an id, no log-in is sent.
		if (user == null || user.id == null) {
			return null;
		}
		return BaseMsgReq.login(user.id, user.nickname, user.headimage);
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/* ---- on the reader thread ---- */

	private void deliver(JSONObject line) throws JSONException {
		String command = line.getString("cmd");
		Intent intent;
		// mContext is read once, so the whole line uses one context.
		Context context = mContext;
		if (ProtoBasis.eCommand.ONLINE.name().equals(command)) {
			ChatMsgEntity msg = toMessage(line.getJSONObject("msg"));
			// Saved before the broadcast, so receivers find the message in the database.
			save(context, msg);
			notifyUnread(context, msg);
			intent = new Intent(ACTION_ONLINE);
			intent.putExtra(EXTRA_DATA, new OnLineResp(msg));
		} else if (ProtoBasis.eCommand.OFFLINE.name().equals(command)) {
			JSONArray msgs = line.getJSONArray("msgs");
			ArrayList<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
			for (int i = 0; i < msgs.length(); i++) {
				ChatMsgEntity msg = toMessage(msgs.getJSONObject(i));
				save(context, msg);
				list.add(msg);
			}
			// A batch plays one sound and shows one notification, for its last message. An empty
			// batch is still broadcast but notifies nothing.
			if (!list.isEmpty()) {
				notifyUnread(context, list.get(list.size() - 1));
			}
			intent = new Intent(ACTION_OFFLINE);
			intent.putExtra(EXTRA_DATA, new OffLineResp(list));
		} else if (ProtoBasis.eCommand.RESP.name().equals(command)) {
			CommonResp resp = new CommonResp(
					ProtoBasis.eCommand.valueOf(line.getString("command")), text(line, "key"));
			// Only an answer to a chat request that carries a key marks a message as sent.
			if (resp.getCommand() == ProtoBasis.eCommand.CHAT && resp.getKey() != null) {
				ChatMsgDB.getInstance(context).updateSendStatus(resp.getKey(),
						IMMsgSendStatus.SENDSUCCESS.getValue());
			}
			intent = new Intent(ACTION_RESP);
			intent.putExtra(EXTRA_DATA, resp);
		} else {
			Log.w(TAG, "Unknown line from the chat server: " + line);
			return;
		}
		// setPackage keeps the broadcast to this app's own receivers.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Keeps a received message and counts it unread in its conversation.
	 */
	private static void save(Context context, ChatMsgEntity msg) {
		// Marked as coming from the other user before it is stored.
		msg.setMsgFlag(IMMsgFlag.OTHER.getValue());
		ChatMsgDB.getInstance(context).insert(msg);
		ChatGroupMsgDB.getInstance(context).saveLastMsg(msg, msg.getSenderName(), msg.getSenderIcon(),
				IMMsgFromType.PERSON.getValue(), true);
	}

	/**
	 * Tells the user a message came: the message sound, and the notification of the unread count
	 * whose tap opens the chat list.
	 */
	private static void notifyUnread(Context context, ChatMsgEntity msg) {
		SoundPlayer.getInstance(context).playSound(1);
		NotificationHelper.getInstance(context).showUnreadNotification(context, msg);
	}

	private static ChatMsgEntity toMessage(JSONObject msg) throws JSONException {
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setMsgKey(text(msg, "key"));
		// "from" must be numeric. NumberFormatException is an IllegalArgumentException, so the
		// reader skips the whole line.
		entity.setSenderId(Long.parseLong(msg.getString("from")));
		entity.setSenderName(text(msg, "fromName"));
		entity.setSenderIcon(text(msg, "fromIcon"));
		entity.setUserId(msg.getString("to"));
		entity.setContent(text(msg, "content"));
		// A missing contentType gives 0, and a missing time gives 0.
		entity.setContentType(msg.optInt("contentType"));
		entity.setTime(msg.optLong("time"));
		entity.setUrl(text(msg, "url"));
		entity.setMapping(text(msg, "mapping"));
		entity.setPicture(text(msg, "picture"));
		return entity;
	}

	/**
	 * The field's text, null when it is missing or null.
	 */
	private static String text(JSONObject object, String name) {
		// optString alone would give the text "null" for a JSON null. This returns null for both a
		// missing field and a JSON null.
		return object.isNull(name) ? null : object.optString(name);
	}

	private class Reader implements Runnable {
		private final Socket mReaderSocket;

		Reader(Socket socket) {
			mReaderSocket = socket;
		}

		@Override
		public void run() {
			try {
				// UTF-8, matching the writer in open.
				BufferedReader in = new BufferedReader(new InputStreamReader(mReaderSocket.getInputStream(), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					// Blank lines are skipped without logging.
					if (line.length() == 0) {
						continue;
					}
					try {
						deliver(new JSONObject(line));
					} catch (JSONException | IllegalArgumentException e) {
						Log.e(TAG, "Bad line from the chat server: " + line, e);
					}
				}
			} catch (IOException e) {
				Log.i(TAG, "Chat server connection ended: " + e.getMessage());
			}
			// close runs on the sender thread, because connection state is only touched there.
			// This keeps it ordered after any pending writes.
			mSender.execute(new Runnable() {
				@Override
				public void run() {
					close(mReaderSocket);
				}
			});
		}
	}
}
