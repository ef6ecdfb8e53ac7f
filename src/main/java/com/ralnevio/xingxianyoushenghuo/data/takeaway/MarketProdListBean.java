package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * A page of a shop's products (p). The first request of a screen also gets the shop's product
 * types (t) and the current prices of the products in the phone's cart (c).
 */
public class MarketProdListBean extends BaseBean {

	private List<TakeawayShopProdBean> p;
	/**
	 * t and c are null on later pages, since only the first request of a screen gets them.
	 */
	private List<MarketTypeEntity> t;
	private List<MarketCartEntity> c;

	public List<TakeawayShopProdBean> getP() {
		return p;
	}

	public List<MarketTypeEntity> getT() {
		return t;
	}

	public List<MarketCartEntity> getC() {
		return c;
	}

	/**
	 * Null, "" or "[]" give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// This parses one object holding the three lists.
		return (T) new Gson().fromJson(t.toString(), MarketProdListBean.class);
	}
}
