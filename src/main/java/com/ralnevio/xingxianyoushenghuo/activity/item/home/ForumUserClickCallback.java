/*
 * Reacts to an avatar tap reported by the grid forum adapter by opening the poster's own forum
 * page. The user id and nickname of the post at that position in the section's forumList are
 * passed as intent extras.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;

class ForumUserClickCallback implements BbsAvatarClickListener {
	final HomeForumSection section;

	ForumUserClickCallback(HomeForumSection homeForumSection) {
		this.section = homeForumSection;
	}

	@Override
	public void onAvatarClick(int position) {
		ForumBBsListBean forum = section.forumList.get(position);
		Intent it = new Intent(section.context, ForumSelfActivity.class);
		// Extras are looked up by key, so the opened screen has to use exactly "use_id" and
		// "use_name".
		it.putExtra("use_id", forum.userid);
		it.putExtra("use_name", forum.nickname);
		section.context.startActivity(it);
	}
}
