/*
 * Opens the detail screen for a tapped post on the board.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

/**
 * Opens the board's post at position.
 */
class PostAdapterItemListener implements ForumBbsItemClickCallback {

	final ForumPostMainActivity activity;

	PostAdapterItemListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostItemClick(int position) {
		// Records the tapped row in mUsePosition before launching. The bean id is turned into the
		// string the launcher takes with + "".
		activity.mUsePosition = position;
		ForumBBsListBean bean = activity.forumBBsList.get(position);
		ForumDetailActivity.launcher(activity, bean.id + "", bean.type_id);
	}
}
