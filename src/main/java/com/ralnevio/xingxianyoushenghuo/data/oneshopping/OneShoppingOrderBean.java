package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of paying the one-yuan cart, one entry per item.
 */
public class OneShoppingOrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1486604522811542567L;

	public List<BuyList> buy_list;

	/**
	 * An item paid for: its shares bought (status 1), or none because the term had no shares
	 * left (status 2).
	 */
	public static class BuyList implements Serializable {

		/**
		 * BuyList is static so it can be built with no enclosing OneShoppingOrderBean. It is
		 * Serializable because buy_list is serialized with the outer bean.
		 */
		private static final long serialVersionUID = 4393780350069420871L;

		public String prod_name;
		public String pro_pic;
		public int buy_count;
		public int status;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The JSON is one object wrapping buy_list, so this parses a single bean.
			return (T) JsonUtils.fromJson(t.toString(), OneShoppingOrderBean.class);
		}
		return null;
	}
}
