package com.ralnevio.xingxianyoushenghuo.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One named SharedPreferences file. Plain values are stored as themselves; any other object must be
 * Serializable and is stored as the Base64 text of its Java serialization.
 */
public class AppPreferences {

	private SharedPreferences mPreferences;

	public AppPreferences(Context context, String name) {
		init(context, name);
	}

	/**
	 * Calling init again points this object at another file.
	 */
	public void init(Context context, String name) {
		// MODE_PRIVATE: only this app can read the file.
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Saving null removes the key.
	 */
	public void saveObject(Object object, String key) {
		if (object == null) {
			// apply writes to disk in the background; the in-memory value changes at once.
			mPreferences.edit().remove(key).apply();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Closed before toByteArray, so the object stream's buffered bytes are in the array.
			out.close();
			// NO_WRAP keeps the text on one line; readObject decodes with the same flag.
			mPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			// If serialization fails, putString is never reached and the old stored value stays.
			e.printStackTrace();
		}
	}

	/**
	 * Null when nothing is stored under the key or the stored text no longer reads back, e.g.
	 * after the class changed.
	 */
	public Object readObject(String key) {
		String text = mPreferences.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Bad Base64, a changed class or a class that can't be found all give null instead of
			// an exception.
			return null;
		}
	}

	public Object getObject(String key) {
		return readObject(key);
	}

	public Object get(String key) {
		return readObject(key);
	}

	/**
	 * Object first, key second. A call with two Strings goes to put(String, String) instead, which
	 * takes the key first.
	 */
	public void put(Object object, String key) {
		saveObject(object, key);
	}

	public void put(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	/**
	 * Strings, integers, booleans, longs and floats are stored as such, anything else as an object.
	 */
	public void put(String key, Object value) {
		// A null value goes through putString, which removes the key.
		if (value == null || value instanceof String) {
			// The cast selects put(String, String); without it this method would call itself.
			put(key, (String) value);
		} else if (value instanceof Integer) {
			putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			mPreferences.edit().putLong(key, (Long) value).apply();
		} else if (value instanceof Float) {
			mPreferences.edit().putFloat(key, (Float) value).apply();
		} else {
			// Any other value must be Serializable; otherwise nothing is stored (see saveObject).
			saveObject(value, key);
		}
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public String getString(String key) {
		return mPreferences.getString(key, null);
	}

	/**
	 * Reads the key as the given type. A missing number or flag gives its zero value (0, false),
	 * so callers may unbox the result; a missing string or object gives null.
	 */
	public Object getValue(String key, Class<?> type) {
		// Each type must match the way the key was written; SharedPreferences throws
		// ClassCastException on a mismatch.
		if (type == Integer.class) {
			return mPreferences.getInt(key, 0);
		} else if (type == Boolean.class) {
			return mPreferences.getBoolean(key, false);
		} else if (type == Long.class) {
			return mPreferences.getLong(key, 0L);
		} else if (type == Float.class) {
			return mPreferences.getFloat(key, 0f);
		} else if (type == String.class) {
			return mPreferences.getString(key, null);
		}
		// Any other type is read back as a serialized object. The result is not checked against
		// type.
		return readObject(key);
	}

	public void clear() {
		// Removes every key of the file, whichever method wrote it.
		mPreferences.edit().clear().apply();
	}
}
