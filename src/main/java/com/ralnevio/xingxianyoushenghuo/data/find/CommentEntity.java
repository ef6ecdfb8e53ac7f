/*
 * Models one forum comment with author details, floor, images and a nested list of reply comments
 * of the same type. parser turns a JSON array string into a List of CommentEntity using Gson and
 * returns it through an unchecked cast to T, so callers must pass text and treat the result as a
 * list. Gson maps JSON keys straight onto field names, private ones included, because no names are
 * overridden here.
 */
package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CommentEntity extends BaseBean implements Serializable {

	private static final long serialVersionUID = -5309194446883741521L;
	/**
	 * Replies are CommentEntity objects too, so Gson fills this list recursively from nested
	 * arrays; it stays null when the JSON has no such key.
	 */
	private List<CommentEntity> comments;
	public String content;// 论坛内容
	private int floor;// 楼层
	private String forumId;// 该评论对应id
	public String headimage;// 发表用户的头像
	public String id;// 评论id
	private List<ForumDetailImagsEntity> images;
	public String level_pic;// 发表评论用户等级的图标
	public String medal_pic;// 用户的徽章

	public String nickname;// 发表评论人的昵称
	private String renickname;// 回复评论的用户昵称
	public int reply_count;// 评论的数量
	private String reuserid;// 回复那个用户id
	public String time;// 发表评论的时间
	public String userid;// 发表评论用户id

	public List<CommentEntity> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public int getFloor() {
		return floor;
	}

	public String getForumId() {
		return forumId;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getId() {
		return id;
	}

	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRenickname() {
		return renickname;
	}

	public int getReply_count() {
		return reply_count;
	}

	public String getReuserid() {
		return reuserid;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T t) {
		// equals compares against the literal strings, so a String input of "[]" or "" returns
		// null; any non-String input only has to pass these checks before being converted with
		// toString.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			List<CommentEntity> edPairs;
			String value = t.toString();
			// Only text beginning exactly with "[{" is parsed: '[{"id":"7"}]' yields a one-element
			// list whose id is "7", while a single object '{...}' or text with leading spaces
			// falls through to null.
			if (value.startsWith("[{")) {
				Gson gson = new Gson();
				edPairs = gson.fromJson(value,
						new TypeToken<List<CommentEntity>>() {
						}.getType());

				return (T) edPairs;
			}
		}
		return null;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(List<ForumDetailImagsEntity> images) {
		this.images = images;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRenickname(String renickname) {
		this.renickname = renickname;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	public void setReuserid(String reuserid) {
		this.reuserid = reuserid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "CommentEntity [id=" + id + ", userid=" + userid
				+ ", nickname=" + nickname + ", headimage=" + headimage
				+ ", time=" + time + ", content=" + content + "]";
	}

}
