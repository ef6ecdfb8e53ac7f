package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;

/**
 * Searching products and shops by keyword. Pages count from 0, ten a page.
 */
public class SearchRequestHelper {

	/**
	 * Tag 4105; a List of FindProdListBean: page of the products whose name holds keyword, searched by
	 * userId (null when logged out).
	 */
	public static void getSearchProList(BaseActivity activity, String keyword, int page, String userId) {
		// An empty shopId searches every shop's products. Both overloads answer under tag 4105, so
		// one response branch serves them.
		getSearchProList(activity, "", keyword, page, userId);
	}

	/**
	 * As getSearchProList, among the products of shopId only.
	 */
	public static void getSearchProList(BaseActivity activity, String shopId, String keyword, int page, String userId) {
		Param param = new Param("getSearchProList");
		// The key is "shopid" with no underscore, unlike the shop_id of the takeaway calls.
		param.add("shopid", shopId);
		param.add("keyword", keyword);
		param.add("page", page);
		// userId is null when logged out and is still sent as that null.
		param.add("user_id", userId);
		activity.sendRemoteProto(4105, false, param.getParams(), FindProdListBean.class, false);
	}

	/**
	 * Tag 4104; a List of AppRecommendedShopEntity: page of the shops whose name holds keyword.
	 */
	public static void getSearchShopList(BaseActivity activity, String keyword, int page, String userId) {
		Param param = new Param("getSearchShopList");
		param.add("keyword", keyword);
		param.add("page", page);
		param.add("user_id", userId);
		activity.sendRemoteProto(4104, false, param.getParams(), AppRecommendedShopEntity.class, false);
	}
}
