/*
 * Opens the author page for the activity at a given position in the fragment's list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;

/**
 * Opens the page of the author of the activity at position.
 */
class ForumMySportTakePartUserListener implements OnUserClickListener {

	final ForumMySportTakePatyFragment fragment;

	ForumMySportTakePartUserListener(ForumMySportTakePatyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserClick(int position) {
		// Passes that row's userid as "use_id" and its nickname as "use_name". position must lie
		// within mForumBBsList.
		Intent intent = new Intent(fragment.mContext, ForumSelfActivity.class);
		intent.putExtra("use_id", fragment.mForumBBsList.get(position).userid);
		intent.putExtra("use_name", fragment.mForumBBsList.get(position).nickname);
		fragment.mContext.startActivity(intent);
	}
}
