package com.ralnevio.xingxianyoushenghuo.data.house;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A residential village (housing estate) a house is published in, with its district.
 */
public class HouseVillageBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 2990313287604921367L;

	private String id;
	private String name;
	private String district;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDistrict() {
		return district;
	}

	/**
	 * A JSON array gives a List of HouseVillageBean; null or "" an empty list.
	 */
	@Override
	public <T> T parser(T t) {
		// Made before the check, so null or "" still give an empty list, never null.
		List<HouseVillageBean> list = new ArrayList<HouseVillageBean>();
		if (t != null && !"".equals(t.toString())) {
			// The TypeToken carries the element type, so the list holds HouseVillageBean objects.
			List<HouseVillageBean> parsed = JsonUtils.fromJson(t.toString(),
					new TypeToken<List<HouseVillageBean>>() {
					}.getType());
			list.addAll(parsed);
		}
		// Unchecked cast: the caller must take the result as a List<HouseVillageBean>.
		return (T) list;
	}
}
