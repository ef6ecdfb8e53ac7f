/*
 * Stand-in for the maker's upload server (UploadConfig.uploadUrl, ".../uploadify.php"), which can't
 * be had: a small HTTP server on 127.0.0.1 that takes the multipart POSTs the app's UploadHelper
 * sends (the pictures of forum posts and replies, avatars), keeps the files in memory and serves
 * them back (GET).
 */
package stubs.uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with UploadServer.start(), point the API server's stand-in at getAddress() (the setting
 * ApiServer.UPLOAD_ADDRESS_PROPERTY; the app uploads to it + "uploadify.php"), read what arrived
 * with getFile(path), stop with stop().
 *
 * A call: a multipart/form-data POST with the file in the part "Filedata" and, optionally, the
 * field "folder" (UploadConfig.uploadPath). The file is kept under folder + its file name (a
 * name of its own in DEFAULT_FOLDER when no folder is given) and the answer, status 200, is that
 * path. A call without a file gets status 400. A GET of the address + a path answers the file kept
 * there (404 when none).
 */
public class UploadServer {

	static final String PATH = "/uploadify.php";
	static final String DEFAULT_FOLDER = "upload/86/";

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer mServer;
	private final Map<String, byte[]> mFiles = new LinkedHashMap<String, byte[]>();

	private UploadServer(HttpServer server) {
		mServer = server;
	}

	/**
	 * Starts a server on a free port of 127.0.0.1.
	 */
	public static UploadServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		UploadServer upload = new UploadServer(server);
		server.createContext("/", upload::handle);
		server.start();
		return upload;
	}

	/**
	 * The server's address, ending in "/": the files are at it + their path, uploads go to it +
	 * "uploadify.php".
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	/**
	 * The bytes kept under path (folder + name), null when nothing arrived there.
	 */
	public synchronized byte[] getFile(String path) {
		return mFiles.get(path);
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				byte[] file = getFile(exchange.getRequestURI().getPath().substring(1));
				exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
				if (file != null) {
					exchange.getResponseBody().write(file);
				}
				return;
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
			if (!PATH.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())
					|| boundary == null || !boundary.find()) {
				reply(exchange, 400, "POST multipart/form-data");
				return;
			}
			Map<String, String> fields = new LinkedHashMap<String, String>();
			String fileName = null;
			byte[] file = null;
			byte[] body = readAll(exchange.getRequestBody());
			byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delimiter, 0);
			while (at >= 0) {
				int start = at + delimiter.length + 2;
				int next = indexOf(body, delimiter, start);
				if (next < 0) {
					break;
				}
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headersEnd > 0 && headersEnd < next) {
					String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
					byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
					Matcher name = PART_NAME.matcher(headers);
					Matcher filename = FILE_NAME.matcher(headers);
					if (filename.find()) {
						fileName = filename.group(1);
						file = content;
					} else if (name.find()) {
						fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
					}
				}
				at = next;
			}
			if (file == null) {
				reply(exchange, 400, "no file");
				return;
			}
			String folder = fields.get("folder");
			String path = folder == null || folder.isEmpty()
					? DEFAULT_FOLDER + UUID.randomUUID() + extension(fileName)
					: folder + fileName;
			synchronized (this) {
				mFiles.put(path, file);
			}
			reply(exchange, 200, path);
		} finally {
			exchange.close();
		}
	}

	private static String extension(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
