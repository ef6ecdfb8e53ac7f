package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * A review of a shop: who wrote it, when, the score out of 5, the text, its pictures and the
 * shop's reply. parser() turns a page of reviews (a JSON array) into a List of these.
 */
public class TakeAwayDiscussBean extends BaseBean {

	public String nickname;
	public String headimage;
	public String add_time;
	public float score;
	public String content;
	public List<String> pics;
	public String reply;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		// The "" and "[]" checks match only when t is a String; any other t goes on to toString().
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Gson throws on malformed text rather than returning null, and nothing here catches it.
		List<TakeAwayDiscussBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<TakeAwayDiscussBean>>() {
				}.getType());
		return (T) list;
	}
}
