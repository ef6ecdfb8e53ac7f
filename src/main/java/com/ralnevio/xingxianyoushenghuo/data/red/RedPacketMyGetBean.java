package com.ralnevio.xingxianyoushenghuo.data.red;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's red packet counts: how many got, the total amount, how many times the largest and the
 * earliest share, with the first page of the packets got; parser() returns one object.
 */
public class RedPacketMyGetBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -7730914286043558741L;

	public int total_count;
	public String total_money;
	public int total_lagest;
	public int total_earliest;
	/**
	 * Serializing this bean also serializes mylist, so MyRedpacketListItem must stay Serializable.
	 */
	public List<MyRedpacketListItem> mylist;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// A new Gson is made on each call, and the whole response is read as one object, not a
		// list.
		return (T) new Gson().fromJson(t.toString(), RedPacketMyGetBean.class);
	}
}
