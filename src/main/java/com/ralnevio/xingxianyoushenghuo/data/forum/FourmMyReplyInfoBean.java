package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.util.List;

/**
 * A reply of the user to a post ("my replies"): the post replied to (forumid, title, board), the
 * user's reply and the answers under it (replylist).
 */
public class FourmMyReplyInfoBean extends BaseBean {

	private String forumid;
	private String title;
	private String type_name;
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String creation_time;
	private int good_count;
	private int comment_count;
	/**
	 * Filled from the nested array by Gson; stays null when the key is missing, so check before
	 * iterating.
	 */
	private List<ReplyItemEntity> replylist;

	public String getForumid() {
		return forumid;
	}

	public String getTitle() {
		return title;
	}

	public String getType_name() {
		return type_name;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public int getGood_count() {
		return good_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public List<ReplyItemEntity> getReplylist() {
		return replylist;
	}

	/**
	 * Parses a JSON array of replies into a List of FourmMyReplyInfoBean; anything that is not an
	 * array of objects gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Only text starting with "[{" is parsed; an empty array "[]" or leading whitespace gives
		// null, not an empty list.
		if (t == null || !t.toString().startsWith("[{")) {
			return null;
		}
		// The TypeToken carries the element type, so each element and its replylist entries are
		// built as the declared classes rather than as maps.
		List<FourmMyReplyInfoBean> list = new Gson().fromJson(t.toString(),
				new TypeToken<List<FourmMyReplyInfoBean>>() {
				}.getType());
		return (T) list;
	}

	/**
	 * An answer under a reply: who wrote it (userid, nickname) to whom (reuserid, renickname),
	 * in which post (forumId) and under which reply (replyid).
	 */
	public class ReplyItemEntity {

		/**
		 * forumId is camel-cased unlike the other keys; Gson matches it only to a key spelled the
		 * same.
		 */
		private String forumId;
		private String replyid;
		private String userid;
		private String nickname;
		private String reuserid;
		private String renickname;
		private String content;
		private String time;

		public String getForumId() {
			return forumId;
		}

		public String getReplyid() {
			return replyid;
		}

		public void setReplyid(String replyid) {
			this.replyid = replyid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getReuserid() {
			return reuserid;
		}

		public void setReuserid(String reuserid) {
			this.reuserid = reuserid;
		}

		public String getRenickname() {
			return renickname;
		}

		public void setRenickname(String renickname) {
			this.renickname = renickname;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
