package com.ralnevio.xingxianyoushenghuo.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to objects, through Gson.
 */
public class JsonUtils {

	/**
	 * One shared Gson; a Gson instance can be used from several threads.
	 */
	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		// Gson gives null for null or empty json and throws JsonSyntaxException for malformed
		// text.
		return GSON.fromJson(json, type);
	}

	/**
	 * For generic types, e.g. new TypeToken&lt;List&lt;X&gt;&gt;() {}.getType().
	 */
	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static <T> T parseObject(String json, Class<T> type) {
		return fromJson(json, type);
	}
}
