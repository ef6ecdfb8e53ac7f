package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.data.NotificationBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;

/**
 * The settings pages' calls: version check, notifications and feedback.
 */
public class SystemRemoteRequestHelper {

	/**
	 * Tag 39169; "500" with the newer AppVersionEntity, "501" when versionName is the latest.
	 */
	public static void checkVersion(BaseActivity activity, String versionName) {
		Param param = new Param("checkVersion");
		// versionName goes under the key "version". "501" means it is already the latest, so there
		// is no AppVersionEntity then.
		param.add("version", versionName);
		activity.sendRemoteProto(39169, false, param.getParams(), AppVersionEntity.class, true);
	}

	/**
	 * Tag 2049; a List of NotificationBean of the given type sent to userId or to everyone
	 * (userId "0" for a visitor).
	 */
	public static void getNotification(BaseActivity activity, String userId, String type) {
		Param param = new Param("getNotification");
		// With userId "0" for a visitor, only the notices sent to everyone come back.
		param.add("user_id", userId);
		param.add("type", type);
		activity.sendRemoteProto(2049, false, param.getParams(), NotificationBean.class, true);
	}

	/**
	 * As getNotification(BaseActivity...), the answer going to the fragment (the notices tab of
	 * the messages screen).
	 */
	public static void getNotification(BaseFragment fragment, String userId, String type) {
		Param param = new Param("getNotification");
		param.add("user_id", userId);
		param.add("type", type);
		// The fragment call here passes a fifth argument, true, where getSystemInfo's fragment
		// call passes none.
		fragment.sendRemoteProto(2049, false, param.getParams(), NotificationBean.class, true);
	}

	/**
	 * Tag 39170; "500" once the feedback is kept.
	 */
	public static void submitFeedBack(BaseActivity activity, String content, String userId) {
		Param param = new Param("submitFeedBack");
		param.add("content", content);
		param.add("user_id", userId);
		// The answer class is null; the "500" code alone tells that the feedback was kept.
		activity.sendRemoteProto(39170, false, param.getParams(), null, true);
	}
}
