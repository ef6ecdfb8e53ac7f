package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * The forum page: the pinned posts and the first page of posts of all boards.
 */
public class ForumBBsIndexBean extends BaseBean {

	public List<ForumTopBBsEntity> topbbs;
	public List<ForumBBsListBean> bbslist;

	/**
	 * Parses the JSON object of the index into a ForumBBsIndexBean; anything else gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Anything not starting with "{", such as "" or "[]", gives null; callers must check
		// before reading topbbs or bbslist.
		if (t == null || !t.toString().startsWith("{")) {
			return null;
		}
		return (T) new Gson().fromJson(t.toString(), ForumBBsIndexBean.class);
	}
}
