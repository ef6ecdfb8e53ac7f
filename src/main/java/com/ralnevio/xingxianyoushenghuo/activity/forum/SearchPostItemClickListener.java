/*
 * Opens the detail screen for a tapped search result.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

/**
 * Opens the found post at position.
 */
class SearchPostItemClickListener implements ForumBbsItemClickCallback {

	final ForumSearchPostActivity activity;

	SearchPostItemClickListener(ForumSearchPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostItemClick(int position) {
		// position must be a valid index into the activity's forumBBsList. The numeric id is
		// passed as a string, along with the post's type id.
		ForumBBsListBean bean = activity.forumBBsList.get(position);
		ForumDetailActivity.launcher(activity, bean.id + "", bean.type_id);
	}
}
