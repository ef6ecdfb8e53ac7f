package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageBean;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

/**
 * The calls of the yellow pages (the town's shops and services) and of the comments on them and on
 * the news. Each answer comes to the activity's dispatchNetResponse with the tag named here.
 */
public class YellowPageRequestHelper {

	/**
	 * Tag 4; a List of YellowPageBean: page (from 0, ten a page) of the shops of category type
	 * ("" or null for all), nearest to the given location first.
	 */
	public static void getYellowList(BaseActivity activity, String type, int page, double latitude, double longitude) {
		Param param = new Param("getYellowList");
		param.add("type", type);
		param.add("page", page);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		activity.sendRemoteProto(4, false, param.getParams(), YellowPageBean.class, false);
	}

	/**
	 * Tag 5; the YellowPageDetailBean of shopId with its latest comments; collect_flag tells
	 * whether the logged-in user collected it.
	 */
	public static void getShopDetail(BaseActivity activity, String shopId) {
		Param param = new Param("getShopDetail");
		param.add("shopid", shopId);
		// Sent so that the answer's collect_flag speaks for the logged-in user.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		// ShopDetailParser reads the answer, as YellowPageDetailBean has no parser of its own. The
		// answer comes back as one bean, not as a list.
		activity.sendRemoteProto(5, false, param.getParams(), ShopDetailParser.class, true);
	}

	/**
	 * Tag 6; counts a phone call of userId ("0" when not logged in) to shopId. Nobody reads the
	 * answer.
	 */
	public static void setCallCount(BaseActivity activity, String userId, String shopId) {
		Param param = new Param("setCallCount");
		param.add("user_id", userId);
		param.add("shopid", shopId);
		// No parser class is given, because the answer is never read.
		activity.sendRemoteProto(6, false, param.getParams(), null, false);
	}

	/**
	 * Tag 7; userId ("0" when not logged in) comments content on id: a shop for type "2", a news
	 * item for type "3". "500" kept, "501" failed, "503" kept for review, "504" the user may not
	 * comment.
	 */
	public static void submitToYellowDiscuss(BaseActivity activity, String userId, String id, String type,
			String content) {
		Param param = new Param("submitToYellowDiscuss");
		param.add("user_id", userId);
		param.add("id", id);
		param.add("type", type);
		param.add("content", content);
		activity.sendRemoteProto(7, false, param.getParams(), null, true);
	}

	/**
	 * Tag 8; a List of CommentEntity: page (from 0, ten a page) of the comments on id of type (as
	 * submitToYellowDiscuss), newest first.
	 */
	public static void getYellowPageCommentList(BaseActivity activity, String id, String type, String page) {
		Param param = new Param("getYellowPageCommentList");
		param.add("id", id);
		param.add("type", type);
		param.add("page", page);
		// CommentEntity is passed as the parser class; the answer comes as a List of it.
		activity.sendRemoteProto(8, false, param.getParams(), CommentEntity.class, false);
	}

	/**
	 * Reads getShopDetail's answer into a YellowPageDetailBean, which has no parser of its own.
	 */
	static class ShopDetailParser extends BaseBean {

		public ShopDetailParser() {
		}

		@Override
		public <T> T parser(T t) {
			// An absent or empty answer gives null instead of a bean, so the caller must check for
			// null.
			if (t == null || "".equals(t.toString())) {
				return null;
			}
			// The cast is unchecked: whatever T the caller names, the object returned is a
			// YellowPageDetailBean.
			return (T) JsonUtils.fromJson(t.toString(), YellowPageDetailBean.class);
		}
	}
}
