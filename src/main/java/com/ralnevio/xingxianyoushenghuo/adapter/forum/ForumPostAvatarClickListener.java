package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

/**
 * Reports a tap on the author's picture or name of the row at position.
 */
class ForumPostAvatarClickListener implements View.OnClickListener {

	final ForumPostListAdapter adapter;
	final int position;

	ForumPostAvatarClickListener(ForumPostListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.voteChoiceListener != null) {
			adapter.voteChoiceListener.onAvatarClick(position);
		}
	}
}
