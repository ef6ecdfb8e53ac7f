package com.ralnevio.xingxianyoushenghuo.data.forum;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A post in full as the detail page shows it: the author, the counts and the user's flags, the
 * first comments, and what only an activity (time, place, fees, joiners) or a vote (choices)
 * has. Field names are the JSON keys.
 */
public class ForumDetailEntity extends BaseBean implements Serializable {

	/**
	 * Changing this value stops posts serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 4412963707351893364L;
	private int id;
	private int type_id;
	/**
	 * 1 post, 2 vote, 3 activity (see ForumScreenType).
	 */
	private int bbs_type;
	private String title;
	private String content;
	private String userid;
	private String nickname;
	private String headimage;
	/**
	 * 1 man, 2 woman.
	 */
	private int sex;
	private String level_pic;
	private String medal_pic;
	private String creation_time;
	private int click_count;
	private int comment_count;
	private int good_count;
	/**
	 * 1 when the user likes the post.
	 */
	private int good_flag;
	/**
	 * "1" when the user has collected the post.
	 */
	private String collect_flag;
	/**
	 * 1 when the post is a digest (top).
	 */
	private int isTop;
	private int recommend;
	/**
	 * 1 when the author is barred from speaking.
	 */
	private int forbid_flag;
	/**
	 * 1 when the author is barred in the post's board.
	 */
	private int forbid_flag_owner;
	/**
	 * Users barred in the post's board, for its moderator.
	 */
	private int forbid_count;
	private List<ForumDetailImagsEntity> images;
	/**
	 * Only the first comments, so the list may be shorter than comment_count.
	 */
	private List<CommentEntity> comments;
	private String end_time;
	/**
	 * 1 when the user has signed up to the activity or voted today.
	 */
	private int act_flag;
	private String act_type;
	private String act_time;
	private String address;
	private String latitude;
	private String longitude;
	/**
	 * Most people of an activity, 0 or less for no limit.
	 */
	private int max_count;
	private int actual_count;
	/**
	 * Most people one sign-up may bring.
	 */
	private int join_limit;
	private List<ForumCostItem> costs;
	private List<ForumJoinUserEntity> join_list;
	/**
	 * 0 single choice, else several.
	 */
	private int vote_type;
	private int vote_count;
	private int choice_count;
	/**
	 * Above 0 when the vote's choices are pictures.
	 */
	private int img_count;
	private List<ForumVoteChoicesEntity> vote_choices;

	public int getId() {
		return id;
	}

	public int getType_id() {
		return type_id;
	}

	public int getBbs_type() {
		return bbs_type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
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

	public int getSex() {
		return sex;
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

	public int getClick_count() {
		return click_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public int getGood_count() {
		return good_count;
	}

	/**
	 * The setters cover what can change from the detail page (like, collect, top, recommend, bar,
	 * sign-up), so the shown post can follow without being parsed again.
	 */
	public void setGood_count(int good_count) {
		this.good_count = good_count;
	}

	public int getGood_flag() {
		return good_flag;
	}

	public void setGood_flag(int good_flag) {
		this.good_flag = good_flag;
	}

	/**
	 * A String, unlike good_flag; compare it with "1", not 1.
	 */
	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public int getForbid_flag() {
		return forbid_flag;
	}

	public int getForbid_flag_owner() {
		return forbid_flag_owner;
	}

	public void setForbid_flag_owner(int forbid_flag_owner) {
		this.forbid_flag_owner = forbid_flag_owner;
	}

	public int getForbid_count() {
		return forbid_count;
	}

	public void setForbid_count(int forbid_count) {
		this.forbid_count = forbid_count;
	}

	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}

	public List<CommentEntity> getComments() {
		return comments;
	}

	public String getEnd_time() {
		return end_time;
	}

	public int getAct_flag() {
		return act_flag;
	}

	public void setAct_flag(int act_flag) {
		this.act_flag = act_flag;
	}

	public String getAct_type() {
		return act_type;
	}

	public String getAct_time() {
		return act_time;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * 0 or less means no limit; check for it before computing places left. For example, a maximum
	 * of 20 with 15 joined leaves 5.
	 */
	public int getMax_count() {
		return max_count;
	}

	public int getActual_count() {
		return actual_count;
	}

	public void setActual_count(int actual_count) {
		this.actual_count = actual_count;
	}

	public int getJoin_limit() {
		return join_limit;
	}

	public List<ForumCostItem> getCosts() {
		return costs;
	}

	/**
	 * Returns the list itself, so changes made by the caller show in this post.
	 */
	public List<ForumJoinUserEntity> getJoin_list() {
		return join_list;
	}

	public void setJoin_list(List<ForumJoinUserEntity> join_list) {
		this.join_list = join_list;
	}

	public int getVote_type() {
		return vote_type;
	}

	public int getVote_count() {
		return vote_count;
	}

	public int getChoice_count() {
		return choice_count;
	}

	public int getImg_count() {
		return img_count;
	}

	public List<ForumVoteChoicesEntity> getVote_choices() {
		return vote_choices;
	}

	/**
	 * Parses the JSON object of the post; anything else gives null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T parser(T t) {
		// Anything not starting with "{", such as "", "[]" or leading spaces, gives null, so
		// callers must check the result.
		if (t == null || !t.toString().startsWith("{")) {
			return null;
		}
		// Gson reads the private fields directly, so parsing needs no setters.
		return (T) new Gson().fromJson(t.toString(), ForumDetailEntity.class);
	}
}
