package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's forum page: who the user is, the level and points, and the medals won.
 */
public class FourmUserInfoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1162350843470915583L;

	public String userid;
	public String nickname;
	public String headimage;
	public int sex;
	public String level_pic;
	public String medal_pic;
	public String level_name;
	public int empiric;
	public List<MedalsEntity> medals;

	/**
	 * Parses the JSON object of the user; anything else gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Only text starting with "{" is parsed; an array or leading whitespace gives null.
		if (t == null || !t.toString().startsWith("{")) {
			return null;
		}
		// Returns a new object; this instance's fields are not filled.
		return (T) new Gson().fromJson(t.toString(), FourmUserInfoBean.class);
	}

	/**
	 * A medal: its name and picture.
	 */
	public class MedalsEntity implements Serializable {

		private static final long serialVersionUID = 5207441870066137795L;

		public String name;
		public String pic;
	}
}
