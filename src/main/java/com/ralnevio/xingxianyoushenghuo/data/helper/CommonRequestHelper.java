package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;

import java.util.Map;

/**
 * Calls that many screens share: collecting an item and recording a share.
 */
public class CommonRequestHelper {

	/**
	 * Tag 1795; adds item id of the given type to the user's collection. Types: 1 product,
	 * 2 yellow page, 3 news, 4 shop, 5 forum post, 6 house, 7 used goods.
	 */
	public static void collection(BaseActivity activity, int id, int type, String userId) {
		// Both overloads build the request through collectionParams, so activity and fragment
		// screens send the same call under tag 1795.
		activity.sendRemoteProto(1795, false, collectionParams(id, type, userId), null, true);
	}

	/**
	 * As collection(BaseActivity...), the answer going to the fragment.
	 */
	public static void collection(BaseFragment fragment, int id, int type, String userId) {
		fragment.sendRemoteProto(1795, false, collectionParams(id, type, userId), null, true);
	}

	private static Map<String, Object> collectionParams(int id, int type, String userId) {
		Param param = new Param("collection");
		param.add("id", id);
		param.add("type", type);
		param.add("user_id", userId);
		return param.getParams();
	}

	/**
	 * Records that user userId shared the content contentId of type contentType (ShareHelper's
	 * callers hand it the user's id and then the content's); handler gets what 1 with a NetStatus
	 * whose json's "msg" holds the rewards (add_jifen, add_empiric).
	 */
	public static void share(BaseActivity activity, String userId, int contentType, String contentId, Handler handler) {
		Param param = new Param("share");
		// userId and contentId are both Strings, so swapping them compiles; the user's id goes
		// first.
		param.add("user_id", userId);
		param.add("content_id", contentId);
		param.add("content_type", contentType);
		// Unlike the other calls, the answer goes to handler (tag 1796), not to
		// dispatchNetResponse; the activity's own connection is passed.
		HttpHelper.send(activity.mHttpConn, activity, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 1796, handler);
	}

	/**
	 * Tag 1797; userId reports content id of the given type (ReportFromType: 1 forum post,
	 * 2 house, 3 used goods) for reason reportType, with content as the user's remarks ("" for
	 * none). "500" once kept.
	 */
	public static void report(BaseActivity activity, String userId, String id, int type, int reportType,
			String content) {
		Param param = new Param("report");
		param.add("user_id", userId);
		param.add("id", id);
		param.add("type", type);
		param.add("report_type", reportType);
		param.add("content", content);
		// The last argument true shows a loading dialog while the report goes out, as for
		// collection.
		activity.sendRemoteProto(1797, false, param.getParams(), null, true);
	}
}
