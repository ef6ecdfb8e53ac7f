/*
 * Stand-in for the AMap navigation SDK's NetClient (the navigation engine can't be had here): a
 * plain HTTP client over HttpURLConnection that sends a NetRequest and answers the body's bytes.
 * An answer other than 2xx throws an IOException.
 */
package com.autonavi.tbt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetClient {

	private static NetClient sFollowing;
	private static NetClient sNotFollowing;

	private final boolean mFollowRedirects;

	private NetClient(boolean followRedirects) {
		mFollowRedirects = followRedirects;
	}

	/**
	 * The shared client that follows redirects, or the one that does not.
	 */
	public static synchronized NetClient getInstance(boolean followRedirects) {
		if (followRedirects) {
			if (sFollowing == null) {
				sFollowing = new NetClient(true);
			}
			return sFollowing;
		}
		if (sNotFollowing == null) {
			sNotFollowing = new NetClient(false);
		}
		return sNotFollowing;
	}

	public byte[] get(NetRequest request) throws IOException {
		HttpURLConnection connection = open(request);
		connection.setRequestMethod("GET");
		return readAnswer(connection);
	}

	public byte[] post(NetRequest request) throws IOException {
		HttpURLConnection connection = open(request);
		connection.setRequestMethod("POST");
		if (request.entity != null) {
			connection.setDoOutput(true);
			if (request.entity.getContentType() != null) {
				connection.setRequestProperty("Content-Type", request.entity.getContentType().getValue());
			}
			OutputStream out = connection.getOutputStream();
			try {
				request.entity.writeTo(out);
			} finally {
				out.close();
			}
		}
		return readAnswer(connection);
	}

	private HttpURLConnection open(NetRequest request) throws IOException {
		URL url = new URL(request.url);
		HttpURLConnection connection = (HttpURLConnection) (request.proxy != null
				? url.openConnection(request.proxy) : url.openConnection());
		connection.setInstanceFollowRedirects(mFollowRedirects);
		connection.setConnectTimeout(request.connectTimeout);
		connection.setReadTimeout(request.readTimeout);
		if (request.headers != null) {
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				connection.setRequestProperty(header.getKey().trim(), header.getValue().trim());
			}
		}
		return connection;
	}

	private byte[] readAnswer(HttpURLConnection connection) throws IOException {
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + connection.getURL());
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
