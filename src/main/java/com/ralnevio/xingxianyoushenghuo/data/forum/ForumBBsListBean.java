package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of a forum list; bbs_type tells plain posts, activities and votes apart. The list
 * totals (count, total_count, total_reply_count, forbid_count) come on the first item.
 */
public class ForumBBsListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1509457273540090022L;

	public int id;
	/**
	 * The board the post is in.
	 */
	public int type_id;
	public String type_name;
	public int bbs_type;
	public String title;
	public String content;
	public String userid;
	public String nickname;
	public String headimage;
	public String level_pic;
	public String medal_pic;
	public String creation_time;
	/**
	 * End of an activity's sign-up.
	 */
	public String end_time;
	/**
	 * People signed up to an activity.
	 */
	public int actual_count;
	public int click_count;
	public int comment_count;
	public int isTop;
	public int recommend;
	/**
	 * 1 when the author is barred.
	 */
	public int forbid_flag_owner;
	/**
	 * 1 when the user reading the list is barred from posting.
	 */
	public int forbid_flag;
	public int img_count;
	public List<ForumBBsImagsEntity> images;
	/**
	 * 0 single choice, else several choices.
	 */
	public int vote_type;
	public int vote_count;
	public int choice_count;
	public List<ForumVoteChoicesEntity> vote_choices;
	/**
	 * Only the first item of a list carries these totals, so read them from get(0), and only when
	 * the list is not null.
	 */
	public int count;
	public int total_count;
	public int total_reply_count;
	public int forbid_count;

	/**
	 * Parses a JSON array of posts into a List of ForumBBsListBean; "", "[]" or anything that is
	 * not an array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		if (t == null) {
			return null;
		}
		String json = t.toString();
		// Needs an array of objects: "", "[]", leading spaces or an array of anything else give
		// null. So an empty page is null, not an empty list.
		if (!json.startsWith("[{")) {
			return null;
		}
		// The TypeToken keeps the element type, so Gson builds ForumBBsListBean items rather than
		// maps.
		List<ForumBBsListBean> list = new Gson().fromJson(json, new TypeToken<List<ForumBBsListBean>>() {
		}.getType());
		return (T) list;
	}
}
