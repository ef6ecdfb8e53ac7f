package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The commodity page's head: how many group-buying, panic-buying, limited-time and points products
 * there are, and the first page of products.
 */
public class ProdIndexBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6679326093541128520L;

	private int group_cnt;
	private int panic_cnt;
	private int time_cnt;
	private int score_cnt;
	private List<FindProdListBean> prodlist;

	public int getGroup_cnt() {
		return group_cnt;
	}

	public int getPanic_cnt() {
		return panic_cnt;
	}

	public int getTime_cnt() {
		return time_cnt;
	}

	public int getScore_cnt() {
		return score_cnt;
	}

	public List<FindProdListBean> getProdlist() {
		return prodlist;
	}

	/**
	 * A JSON object gives the ProdIndexBean; null, "" or "[]" give null.
	 */
	@Override
	public <T> T parser(T t) {
		// "[]" counts as empty because a JSON array cannot be read as this object. Callers must
		// handle the null result.
		if (t == null || "".equals(t.toString()) || "[]".equals(t.toString())) {
			return null;
		}
		// Unchecked cast: the caller's T must be ProdIndexBean.
		return (T) JsonUtils.fromJson(t.toString(), ProdIndexBean.class);
	}
}
