package com.ralnevio.xingxianyoushenghuo.data.helper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the API server: the SOAP method's name and its parameters, in the order added.
 */
public class Param {

	/**
	 * The key under which getParams() carries the method name; HttpHelper takes it out again.
	 */
	public static final String METHOD_KEY = "soap_method";

	/**
	 * LinkedHashMap keeps the parameters in the order they were added, with the method name first.
	 * Adding a key again replaces its value but keeps its place.
	 */
	private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

	public Param(String method) {
		mParams.put(METHOD_KEY, method);
	}

	/**
	 * A key of METHOD_KEY here would replace the method name.
	 */
	public void add(String key, Object value) {
		mParams.put(key, value);
	}

	/**
	 * This is the live map, not a copy, so later adds still show in it.
	 */
	public Map<String, Object> getParams() {
		return mParams;
	}
}
