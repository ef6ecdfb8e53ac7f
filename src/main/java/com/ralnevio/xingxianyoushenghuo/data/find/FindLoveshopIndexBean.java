package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 关注页商店信息
 * 
 * 
 */
public class FindLoveshopIndexBean extends BaseBean implements Serializable {
	private List<RecommendProdEntity> adlist;
	/**
	 * The JSON key is spelled "shopdetial"; the annotation binds it to shopdetail, and changing
	 * that string stops the detail from being filled.
	 */
	@SerializedName("shopdetial")
	private FindGZMerchantBean shopdetail;
	private List<FindGZMerchantBean> shoplist;
	private List<AppRecommendedShopEntity> topshoplist;

	/**
	 * @return the adlist
	 */
	public List<RecommendProdEntity> getAdlist() {
		return adlist;
	}

	/**
	 * @return the shopdetail
	 */
	public FindGZMerchantBean getShopdetail() {
		return shopdetail;
	}

	/**
	 * @return the shoplist
	 */
	public List<FindGZMerchantBean> getShoplist() {
		return shoplist;
	}

	/**
	 * @return the topshoplist
	 */
	public List<AppRecommendedShopEntity> getTopshoplist() {
		return topshoplist;
	}

	@Override
	public <T> T parser(T t) {
		// The "[]" and empty-text checks return null before parsing; any other text goes straight
		// to fromJson as one object.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			FindLoveshopIndexBean bean;
			String value = t.toString();
			// A JSON array other than "[]" reaches this call even though it expects an object.
			bean = JsonUtils.fromJson(value, FindLoveshopIndexBean.class);
			return (T) bean;
		}
		return null;
	}

	/**
	 * @param adlist
	 *            the adlist to set
	 */
	public void setAdlist(List<RecommendProdEntity> adlist) {
		this.adlist = adlist;
	}

	/**
	 * @param shopdetail
	 *            the shopdetail to set
	 */
	public void setShopdetail(FindGZMerchantBean shopdetail) {
		this.shopdetail = shopdetail;
	}

	/**
	 * @param shoplist
	 *            the shoplist to set
	 */
	public void setShoplist(List<FindGZMerchantBean> shoplist) {
		this.shoplist = shoplist;
	}

	/**
	 * @param topshoplist
	 *            the topshoplist to set
	 */
	public void setTopshoplist(List<AppRecommendedShopEntity> topshoplist) {
		this.topshoplist = topshoplist;
	}
}
