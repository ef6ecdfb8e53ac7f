package com.ralnevio.xingxianyoushenghuo.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP outside the API client.
 */
public class HttpUtil {

	/**
	 * Up to this many redirects are followed, so at most six requests are made.
	 */
	private static final int MAX_REDIRECTS = 5;

	/**
	 * Sends a GET to url, following redirects (also between http and https), and returns the
	 * address it ends at: url itself when nothing redirects, e.g. a Wi-Fi portal's login page
	 * otherwise. Null when the request fails. Blocks; call off the main thread.
	 */
	public static String get(String url) {
		try {
			String address = url;
			for (int i = 0; i <= MAX_REDIRECTS; i++) {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				// Redirects are followed by hand because HttpURLConnection does not follow a
				// redirect that switches between http and https.
				connection.setInstanceFollowRedirects(false);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				try {
					int code = connection.getResponseCode();
					String location = connection.getHeaderField("Location");
					// A non-3xx answer, or a 3xx without a Location header, ends the chain at the
					// current address.
					if (code < 300 || code >= 400 || location == null) {
						return address;
					}
					address = new URL(new URL(address), location).toString();
				} finally {
					connection.disconnect();
				}
			}
			// Still redirecting after the last allowed request: the last Location is returned
			// without being requested.
			return address;
		} catch (IOException e) {
			return null;
		}
	}
}
