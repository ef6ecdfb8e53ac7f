package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * A user barred from speaking in a board, with the time of the bar.
 */
public class FourmBannedListBean extends BaseBean {

	public String userid;
	public String nickname;
	public String headimage;
	public String forbid_time;

	/**
	 * Parses a JSON array of barred users into a List of FourmBannedListBean; anything that is not
	 * an array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Only text starting with "[{" is parsed; "[]" gives null, not an empty list.
		if (t == null || !t.toString().startsWith("[{")) {
			return null;
		}
		// Gson fills the public fields by key name, so renaming one drops that value.
		List<FourmBannedListBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<FourmBannedListBean>>() {
				}.getType());
		return (T) list;
	}
}
