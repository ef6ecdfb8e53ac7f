package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;

/**
 * The calls of the city news. Each answer comes to the activity's dispatchNetResponse with the tag
 * named here.
 */
public class NewsRequestHelper {

	/**
	 * Tag 4112; a List of NewsBean: page (from 0, ten a page) of the news of category type, the
	 * top ones first, then newest first.
	 */
	public static void getNewsListByType(BaseActivity activity, int type, int page) {
		Param param = new Param("getNewsListByType");
		param.add("type", type);
		param.add("page", page);
		activity.sendRemoteProto(4112, false, param.getParams(), NewsBean.class, false);
	}

	/**
	 * Tag 4113; the NewsBean of newsId; collect_flag tells whether the logged-in user collected
	 * it.
	 */
	public static void getNewsDetailsById(BaseActivity activity, String newsId) {
		Param param = new Param("getNewsDetailsById");
		param.add("id", newsId);
		// The user id goes along so the server can fill collect_flag for the logged-in user.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		activity.sendRemoteProto(4113, false, param.getParams(), NewsBean.class, true);
	}
}
