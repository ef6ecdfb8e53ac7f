package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

/**
 * Reports a tap on the vote area of the row at position as a tap on the post.
 */
class ForumPostVoteLayoutClickListener implements View.OnClickListener {

	final ForumPostListAdapter adapter;
	final int position;

	ForumPostVoteLayoutClickListener(ForumPostListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onPostItemClick(position);
		}
	}
}
