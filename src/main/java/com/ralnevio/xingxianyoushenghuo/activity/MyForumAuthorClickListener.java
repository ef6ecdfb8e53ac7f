/*
 * When an avatar in the list is tapped, opens ForumSelfActivity for that post's author, passing
 * its userid and nickname as use_id and use_name.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;

/**
 * 查看用户详细信息监听器
 */
class MyForumAuthorClickListener implements BbsAvatarClickListener {

	final MyForumActivity activity;

	MyForumAuthorClickListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarClick(int position) {
		Intent intent = new Intent(activity.mContext, ForumSelfActivity.class);
		// The position indexes mForumBBsList directly, with no header offset.
		intent.putExtra("use_id", activity.mForumBBsList.get(position).userid);
		intent.putExtra("use_name", activity.mForumBBsList.get(position).nickname);
		activity.startActivity(intent);
	}
}
