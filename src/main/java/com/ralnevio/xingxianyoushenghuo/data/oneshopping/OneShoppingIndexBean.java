package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * The one-yuan shopping index: the latest revealed terms and a page of the terms on sale.
 */
public class OneShoppingIndexBean extends BaseBean {

	/**
	 * If its key is missing from the JSON, either list is null rather than empty.
	 */
	private List<OneShoppingEndBean> endlist;
	private List<OneShoppingOpenBean> openlist;

	public List<OneShoppingEndBean> getEndlist() {
		return endlist;
	}

	public List<OneShoppingOpenBean> getOpenlist() {
		return openlist;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The index is one JSON object holding both lists, so it parses as a single bean.
			return (T) JsonUtils.fromJson(t.toString(), OneShoppingIndexBean.class);
		}
		return null;
	}
}
