/*
 * Wraps a product list and a time list that are filled together from one JSON object text, with
 * setters for building an instance by hand.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class PaincProductBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6584273347324139968L;
	private List<AppPaincProductEntity> prodlist;
	private List<AppPaincProductTimesEntity> times;

	public List<AppPaincProductEntity> getProdlist() {
		return prodlist;
	}

	public List<AppPaincProductTimesEntity> getTimes() {
		return times;
	}

	/**
	 * Returns null for null, "[]" or ""; any other input is passed as text to JsonUtils.fromJson,
	 * and its result is returned as a separate instance, leaving this object unchanged.
	 */
	@Override
	public <T> T parser(T obj) {
		if (obj == null || obj.equals("[]") || obj.equals("")) {
			return null;
		}
		return (T) JsonUtils.fromJson(obj.toString(), PaincProductBean.class);
	}

	public void setProdlist(List<AppPaincProductEntity> prodlist) {
		this.prodlist = prodlist;
	}

	public void setTimes(List<AppPaincProductTimesEntity> times) {
		this.times = times;
	}

}
