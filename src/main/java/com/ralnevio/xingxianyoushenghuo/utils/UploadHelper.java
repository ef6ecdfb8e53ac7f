/*
 * Sends one file and optional text fields as a hand-built multipart/form-data POST over
 * HttpURLConnection. upload runs post on a new thread and turns its outcome into one of the three
 * result codes for the shared instance's listener. Other code in the package can call post
 * directly, and then gets the exception instead of a code. The listener hears the file size first,
 * then the running byte count after each buffer, then the result.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Sends one file with some form fields as a multipart POST to the upload server.
 */
public class UploadHelper {

	/**
	 * Result codes passed to UploadListener.onUploadDone.
	 */
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS = 2;
	public static final int UPLOAD_SERVER_ERROR = 3;

	/**
	 * One shared instance, so there is only one listener for all callers.
	 */
	private static final UploadHelper INSTANCE = new UploadHelper();

	private UploadListener mListener;

	public static UploadHelper getInstance() {
		return INSTANCE;
	}

	public void setUploadListener(UploadListener listener) {
		mListener = listener;
	}

	/**
	 * Uploads the file at filePath as the form part fileKey, with params as further fields, on a
	 * thread of its own; the listener hears how it goes.
	 */
	public void upload(final String filePath, final String fileKey, final String requestUrl, final Map<String, String> params) {
		// The listener is taken when upload is called, so a later setUploadListener does not
		// redirect an upload already running.
		final UploadListener listener = mListener;
		new Thread() {
			@Override
			public void run() {
				File file = filePath == null ? null : new File(filePath);
				if (file == null || !file.isFile()) {
					done(listener, UPLOAD_FILE_NOT_EXISTS, "文件不存在");
					return;
				}
				try {
					// The server sees the local file's own name as the part's filename.
					String answer = post(file, file.getName(), fileKey, requestUrl, params, listener);
					done(listener, UPLOAD_SUCCESS, answer);
				} catch (IOException e) {
					done(listener, UPLOAD_SERVER_ERROR, "上传失败: " + e.getMessage());
				}
			}
		}.start();
	}

	private static void done(UploadListener listener, int code, String message) {
		if (listener != null) {
			listener.onUploadDone(code, message);
		}
	}

	/**
	 * Posts the file under the name fileName and returns the server's answer. Throws when the
	 * server can't be reached or doesn't answer 200.
	 */
	static String post(File file, String fileName, String fileKey, String requestUrl, Map<String, String> params,
			UploadListener listener) throws IOException {
		// A random UUID boundary is unlikely to occur inside the fields or the file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> field : params.entrySet()) {
					// Field values are written as UTF-8 without escaping.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
							+ "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			if (listener != null) {
				// Reports the file's size in bytes, before any file bytes go out.
				listener.initUpload((int) file.length());
			}
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Counts file bytes only, not the part headers or the boundaries.
				int sent = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					sent += count;
					if (listener != null) {
						listener.onUploadProcess(sent);
					}
				}
			} finally {
				in.close();
			}
			// The CRLF ends the file content before the closing boundary, which is marked by the
			// trailing dashes.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Reading the response code sends the finished body and waits for the server.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream answer = connection.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = answer.read(buffer)) != -1) {
					bytes.write(buffer, 0, count);
				}
				// The answer is decoded as UTF-8 and trimmed, e.g. of a trailing newline.
				return bytes.toString("UTF-8").trim();
			} finally {
				answer.close();
			}
		} finally {
			// Runs on success and on failure alike.
			connection.disconnect();
		}
	}
}
