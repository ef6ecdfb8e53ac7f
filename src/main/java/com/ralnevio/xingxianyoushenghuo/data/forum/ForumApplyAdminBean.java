package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;

/**
 * The user's moderator application: status 0 pending, 1 accepted, 2 refused; the board applied
 * for (type_id), what was sent (name, mobile, content) and the reason of a refusal (remark).
 */
public class ForumApplyAdminBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -4818305519861032371L;

	public int status;
	public int type_id;
	public String name;
	public String mobile;
	public String content;
	public String remark;

	/**
	 * Parses the JSON object of the application; anything else (no application) gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Only the first character is checked. "", "[]", "null" or text with leading spaces give
		// null; a malformed object reaches Gson, which throws JsonSyntaxException.
		if (t == null || !t.toString().startsWith("{")) {
			return null;
		}
		return (T) new Gson().fromJson(t.toString(), ForumApplyAdminBean.class);
	}
}
