package com.ralnevio.xingxianyoushenghuo.core.http;

/**
 * Settings of one HttpConn (cache use and freshness), and the settings that hold for the whole
 * app: the API address and the cache directory.
 */
public class HttpConfig {

	/**
	 * How a call is put on the wire.
	 */
	public enum RequestMode {
		/** The call is posted as a SOAP 1.1 envelope, the way the API server takes every call. */
		SOAP
	}

	/**
	 * The maker's API server; requests go here unless the API address setting names another.
	 */
	public static final String API_URL = "https://api.example/openapi/soap/apiserver_1city.php?wsdl";

	/**
	 * The API address setting: while this system property holds an address, every request goes to
	 * it, whatever address the caller passes. It is read at each send, so it can be given on the
	 * command line (-Dxingxian.api.address=http://127.0.0.1:8080/soap) or set at run time.
	 */
	public static final String API_ADDRESS_PROPERTY = "xingxian.api.address";

	/**
	 * Directory of the answer cache, under the app's cache directory; BaseApplication sets it.
	 */
	public static String CACHE_PATH = "HttpCache";

	/**
	 * Seconds a cached answer is served before it is asked for again.
	 */
	public int cacheTime = 300;

	/**
	 * Whether requests sent with the cache asked for may use it.
	 */
	public boolean enableCache = true;

	/**
	 * The address a request goes to: the API address setting when it is set, else the caller's
	 * path, else API_URL (callers pass "" for the default).
	 */
	public static String getApiAddress(String path) {
		String address = System.getProperty(API_ADDRESS_PROPERTY);
		// An empty property counts as unset and falls through to the path.
		if (address != null && address.length() > 0) {
			return address;
		}
		// A null or empty path gives API_URL.
		if (path != null && path.length() > 0) {
			return path;
		}
		return API_URL;
	}
}
