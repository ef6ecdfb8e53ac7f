/*
 * Sends SOAP requests and keeps their answers on disk. post writes the envelope as UTF-8 with a
 * fixed length and returns the body only for HTTP 200. readCache and writeCache name the file by
 * the same cacheKey, so an answer written for an address and envelope is found again for that
 * pair. readCache returns it only while it is younger than the config's cacheTime.
 */
package com.ralnevio.xingxianyoushenghuo.core.manager;

import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Posts SOAP envelopes to the API server and keeps answers in a file cache, as its HttpConfig
 * says.
 */
public class HttpConn {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	private final HttpConfig mConfig;

	public HttpConn(HttpConfig config) {
		mConfig = config;
	}

	public HttpConfig getConfig() {
		return mConfig;
	}

	/**
	 * Posts the envelope and returns the answer's body; throws IOException when the server can't
	 * be reached or answers with an HTTP error.
	 */
	public String post(String address, String soapAction, String envelope) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
			// Sends a Content-Length header and streams the body without buffering or chunking it.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// Any other status throws, including other 2xx codes.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + address);
			}
			return read(conn.getInputStream());
		} finally {
			// Runs on the error paths too, so a failed request still releases the connection.
			conn.disconnect();
		}
	}

	/**
	 * The cached answer to this request while it is younger than cacheTime seconds, else null.
	 */
	public String readCache(File dir, String address, String envelope) {
		File file = new File(dir, cacheKey(address, envelope));
		if (!file.isFile()
				|| System.currentTimeMillis() - file.lastModified() > mConfig.cacheTime * 1000L) {
			return null;
		}
		try {
			return read(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	public void writeCache(File dir, String address, String envelope, String answer) {
		// Gives up silently when the folder can't be made; the answer is simply not cached.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(new File(dir, cacheKey(address, envelope)));
			out.write(answer.getBytes(StandardCharsets.UTF_8));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String cacheKey(String address, String envelope) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The newline keeps the address and envelope apart in the hashed text.
			byte[] digest = md5.digest((address + "\n" + envelope).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask makes the byte unsigned, so -1 gives "ff"; 16 bytes give 32 hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			// Decoding after all bytes are in keeps multi-byte characters split across 4096-byte
			// reads whole.
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
