package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

/**
 * The account calls: log-in, verification codes, register and the forgotten password. Each answer
 * comes to the activity's dispatchNetResponse with the tag named here.
 */
public class UserRemoteRequestHelper {

	/**
	 * Verification code for registering (getValidateCode's type).
	 */
	public static final int CODE_TYPE_REGISTER = 1;
	/**
	 * Verification code for setting a forgotten password (getValidateCode's type).
	 */
	public static final int CODE_TYPE_FORGET_PASSWORD = 2;
	/**
	 * Verification code for changing the account's phone number (getValidateCode's type).
	 */
	public static final int CODE_TYPE_CHANGE_MOBILE = 3;

	/**
	 * Tag 1281; "500" with the user's LoginBean, "501" wrong name or password.
	 */
	public static void login(BaseActivity activity, String username, String password, boolean isLoading) {
		// "501" covers both a wrong name and a wrong password, so the answer cannot tell which one
		// failed.
		Param param = new Param("login");
		param.add("username", username);
		param.add("password", password);
		activity.sendRemoteProto(1281, false, param.getParams(), LoginBean.class, isLoading);
	}

	/**
	 * Tag 1284; "500" with the new user's LoginBean, else the server's reason. rcode is the
	 * recommender's code, "" for none.
	 */
	public static void register(BaseActivity activity, String mobile, String password, String code, String rcode) {
		Param param = new Param("register");
		param.add("mobile", mobile);
		param.add("password", password);
		param.add("code", code);
		// rcode is "" when nobody recommended the user.
		param.add("rcode", rcode);
		activity.sendRemoteProto(1284, false, param.getParams(), LoginBean.class, true);
	}

	/**
	 * Tag 1283; sends a verification code by text message for the given CODE_TYPE_*.
	 */
	public static void getValidateCode(BaseActivity activity, String mobile, int type) {
		Param param = new Param("getValidateCode");
		param.add("mobile", mobile);
		// type is one of the CODE_TYPE_* values. checkValidateCode and resetPassword expect a code
		// sent with CODE_TYPE_FORGET_PASSWORD.
		param.add("type", type);
		activity.sendRemoteProto(1283, false, param.getParams(), null, true);
	}

	/**
	 * Tag 1287; as getValidateCode, the code told by a voice call.
	 */
	public static void getValidateCodeByVoice(BaseActivity activity, String mobile, int type) {
		Param param = new Param("getValidateCodeByVoice");
		param.add("mobile", mobile);
		// This takes the same type values as getValidateCode, so a code can be asked by voice for
		// any purpose.
		param.add("type", type);
		activity.sendRemoteProto(1287, false, param.getParams(), null, true);
	}

	/**
	 * Tag 1285; "500" when code is the forgotten-password code sent to mobile.
	 */
	public static void checkValidateCode(BaseActivity activity, String mobile, String code) {
		// No type is sent here, because this call checks only the forgotten-password code.
		Param param = new Param("checkValidateCode");
		param.add("mobile", mobile);
		param.add("code", code);
		activity.sendRemoteProto(1285, false, param.getParams(), null, true);
	}

	/**
	 * Tag 1286; sets the user's new password, given the forgotten-password code sent to mobile.
	 */
	public static void resetPassword(BaseActivity activity, String mobile, String code, String password) {
		Param param = new Param("resetPassword");
		param.add("mobile", mobile);
		param.add("code", code);
		// The code is sent again with the new password, so passing checkValidateCode does not by
		// itself change the password.
		param.add("password", password);
		activity.sendRemoteProto(1286, false, param.getParams(), null, true);
	}

	/**
	 * Tag 1288; sets the user's new password, given the current one; "501" when oldPassword is
	 * wrong.
	 */
	public static void changePassword(BaseActivity activity, String userId, String oldPassword, String newPassword) {
		Param param = new Param("changePassword");
		param.add("user_id", userId);
		// The current password goes under oldpassword and the new one under password. Swapping the
		// arguments would send each under the other's key.
		param.add("oldpassword", oldPassword);
		param.add("password", newPassword);
		activity.sendRemoteProto(1288, false, param.getParams(), null, true);
	}

	/**
	 * Tag 1289; moves the user's account to the phone number mobile, given the change-mobile code
	 * sent to it; "502" with the reason when the code is wrong or the number is taken.
	 */
	public static void changeMobile(BaseActivity activity, String userId, String mobile, String code) {
		Param param = new Param("changeMobile");
		param.add("user_id", userId);
		// mobile is the new number, and the code must be a CODE_TYPE_CHANGE_MOBILE code sent to
		// that number.
		param.add("mobile", mobile);
		param.add("code", code);
		activity.sendRemoteProto(1289, false, param.getParams(), null, true);
	}
}
