package com.ralnevio.xingxianyoushenghuo.activity.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Another chat user for the tests: a plain socket client of the chat server's stand-in, speaking
 * its lines of JSON, with no ImClient.
 */
public final class ChatPeer implements Closeable {

	private final Socket mSocket;
	private final Writer mOut;
	/**
	 * The reader thread fills this queue and next() drains it. It is unbounded, so lines nobody
	 * waits for pile up until a later next() skips them.
	 */
	private final BlockingQueue<JsonObject> mLines = new LinkedBlockingQueue<JsonObject>();

	private ChatPeer(String address) throws IOException {
		int colon = address.lastIndexOf(':');
		mSocket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
		mOut = new OutputStreamWriter(mSocket.getOutputStream(), StandardCharsets.UTF_8);
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(mSocket.getInputStream(), StandardCharsets.UTF_8));
					String line;
					while ((line = in.readLine()) != null) {
						// Each line the server sends must be one JSON object. getAsJsonObject
						// throws on anything else.
						mLines.add(JsonParser.parseString(line).getAsJsonObject());
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "chat-peer");
		// A daemon thread, so a peer left open cannot keep the test JVM from exiting.
		reader.setDaemon(true);
		reader.start();
	}

	/** Logs user userId on at the server and waits for the answer. */
	public static ChatPeer logOn(String address, String userId, String name) throws Exception {
		ChatPeer peer = new ChatPeer(address);
		JsonObject login = new JsonObject();
		login.addProperty("cmd", "LOGIN");
		login.addProperty("key", "login-" + userId);
		login.addProperty("userId", userId);
		login.addProperty("name", name);
		peer.send(login);
		// Consumes the login answer here, so the first next() a test makes sees only lines that
		// come after logging on.
		peer.next("RESP");
		return peer;
	}

	/** Sends a text message to user to and waits for the server's answer. */
	public void chat(String to, String content) throws Exception {
		JsonObject chat = new JsonObject();
		chat.addProperty("cmd", "CHAT");
		// nanoTime keeps the key of each chat apart from the others sent by this peer.
		chat.addProperty("key", "peer-" + System.nanoTime());
		chat.addProperty("to", to);
		chat.addProperty("content", content);
		chat.addProperty("contentType", 0);
		chat.addProperty("time", System.currentTimeMillis());
		send(chat);
		next("RESP");
	}

	/** The next line of the command cmd that reaches this user (earlier other lines dropped). */
	JsonObject next(String cmd) throws InterruptedException {
		// The 5 seconds bound the whole wait, not each line. Every line of another cmd polled on
		// the way is lost.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			JsonObject line = mLines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (line != null && cmd.equals(line.get("cmd").getAsString())) {
				return line;
			}
		}
		throw new AssertionError("no " + cmd + " reached the peer");
	}

	private void send(JsonObject line) throws IOException {
		mOut.write(line.toString());
		// The server reads one JSON object per line, so the newline ends the message. The flush
		// sends it at once rather than leaving it in the writer's buffer.
		mOut.write('\n');
		mOut.flush();
	}

	@Override
	public void close() throws IOException {
		mSocket.close();
	}
}
