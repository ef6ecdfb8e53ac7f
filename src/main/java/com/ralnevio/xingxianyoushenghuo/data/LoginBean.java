package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it on log-in and register; kept in the user
 * preferences under "APP_USER_KEY" and in BaseApplication. Field names follow the server's keys.
 */
public class LoginBean extends BaseBean implements Serializable {

	/**
	 * Kept fixed, so the user serialized in the preferences still reads back after compatible
	 * changes.
	 */
	private static final long serialVersionUID = 2790431657280459125L;

	public String id;
	public String mobile;
	public String nickname;
	public String headimage;
	/**
	 * 1 male, 2 female.
	 */
	public int sex;
	public String birthday;
	/**
	 * The user's signature.
	 */
	public String isgin;
	public String province_id;
	public String province;
	public String city_id;
	public String city;
	/**
	 * City coins given on registering.
	 */
	public int money;
	public int empiric;
	public int empiric_min;
	public int empiric_max;
	public int level_id;
	public String level_name;
	public String level_pic;
	public String medal_pic;
	public int sign_count;
	/**
	 * 1 when the user has signed in today.
	 */
	public int signed;
	/**
	 * 1 when the user is barred from posting.
	 */
	public int forbid;
	/**
	 * The forum board the user moderates or has applied for, 0 for none.
	 */
	public int bbs_type_id;
	/**
	 * 1 moderator, 0 none.
	 */
	public int moderator_type;
	/**
	 * State of the moderator application: -1 none, 0 pending, 1 accepted, 2 refused.
	 */
	public int moderator_status;
	public String moderator_remark;

	/**
	 * Returns the user read from the JSON object t prints as, or null for an empty answer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("") || t.equals("[]")) {
			return null;
		}
		// Keys with no matching field are ignored. Absent keys leave 0 or null, so an absent
		// moderator_status reads as 0 (pending), not -1.
		return (T) new Gson().fromJson(t.toString(), LoginBean.class);
	}
}
