package com.ralnevio.xingxianyoushenghuo.data.home;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;

/**
 * The app's latest version ("version" of the system info, and the answer of checkVersion).
 */
public class AppVersionEntity extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6634153187862092311L;

	private String version;
	private String downloadurl;

	public String getVersion() {
		return version;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	/**
	 * Returns the version read from the JSON object t prints as, or null for an empty answer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// equals compares against the answer object itself: only a String "" or "[]" gives null.
		// Any other value goes to Gson.
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// A new Gson is made on each call. The result is an AppVersionEntity whatever T the caller
		// names.
		return (T) new Gson().fromJson(t.toString(), AppVersionEntity.class);
	}
}
