package com.ralnevio.xingxianyoushenghuo.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of objects shared between screens (flags, countdown entries). It lives in
 * memory only, so every value is gone when the process ends; the splash screen sets the flags it
 * needs again on each start.
 */
public class AppCacheStore {

	/**
	 * All access goes through this map's own lock, so put and get from several threads do not
	 * interleave.
	 */
	private static final Map<String, Object> mCache = new HashMap<String, Object>();

	private AppCacheStore() {
	}

	/**
	 * Replaces any value already stored under the key.
	 */
	public static void put(String key, Object value) {
		synchronized (mCache) {
			// A stored null cannot be told apart by get from a missing key.
			mCache.put(key, value);
		}
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static Object get(String key) {
		synchronized (mCache) {
			return mCache.get(key);
		}
	}
}
