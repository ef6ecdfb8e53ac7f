/*
 * Opens ForumSelfActivity for the author of the tapped post.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;

/**
 * Opens the page of the author of the post at position.
 */
class PostAdapterCallbackListener implements BbsAvatarClickListener {

	final ForumPostMainActivity activity;

	PostAdapterCallbackListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarClick(int position) {
		Intent intent = new Intent(activity, ForumSelfActivity.class);
		// These literal keys match ForumSelfActivity.KEY_USER_ID and KEY_USER_NAME. position must
		// be a valid index into the activity's forumBBsList.
		intent.putExtra("use_id", activity.forumBBsList.get(position).userid);
		intent.putExtra("use_name", activity.forumBBsList.get(position).nickname);
		activity.startActivity(intent);
	}
}
