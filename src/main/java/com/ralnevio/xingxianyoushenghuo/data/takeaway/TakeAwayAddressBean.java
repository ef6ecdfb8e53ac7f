package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address of the user's takeaway orders; parser() turns the address list (a JSON array)
 * into a List of these.
 */
public class TakeAwayAddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6470036593921337915L;

	public int address_id;
	/**
	 * Receiver's name and phone.
	 */
	public String contact;
	public String mobile;
	/**
	 * The place picked on the map, and the house number and floor typed in.
	 */
	public String address;
	public String detailaddr;
	/**
	 * Coordinates are text, so parse them before measuring the delivery range.
	 */
	public String latitude;
	public String longitude;
	/**
	 * Set on the phone (AddressManagerAdapter): true when the address lies outside the shop's
	 * delivery range.
	 */
	public transient boolean isRange;

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Gson skips transient fields, so isRange is false in every parsed bean until the adapter
		// sets it. Java serialization drops it too.
		List<TakeAwayAddressBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<TakeAwayAddressBean>>() {
				}.getType());
		return (T) list;
	}
}
