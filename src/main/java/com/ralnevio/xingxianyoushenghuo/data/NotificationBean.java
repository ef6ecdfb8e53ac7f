package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A notice of the notifications list; parser() returns a List of them.
 */
public class NotificationBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -3296071840316358224L;

	private String message;
	private String send_time;

	public String getMessage() {
		return message;
	}

	public String getSend_time() {
		return send_time;
	}

	/**
	 * Null, "", "[]" or text that is not an array of objects give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		String json = t.toString();
		// Only text that opens with "[{" is parsed; an object, or text with a leading space, gives
		// null.
		if (!json.startsWith("[{")) {
			return null;
		}
		// The TypeToken keeps the element type, so the items come out as NotificationBean objects.
		List<NotificationBean> list = new Gson().fromJson(json, new TypeToken<List<NotificationBean>>() {
		}.getType());
		return (T) list;
	}
}
