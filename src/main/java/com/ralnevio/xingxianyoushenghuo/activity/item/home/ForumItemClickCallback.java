/*
 * Opens the forum detail screen for a tapped row of the grid forum adapter, reading the post from
 * the section's shared forumList at the position the adapter reports.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.PositionCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

class ForumItemClickCallback implements PositionCallback {
	final HomeForumSection section;

	ForumItemClickCallback(HomeForumSection homeForumSection) {
		this.section = homeForumSection;
	}

	@Override
	public void onSelected(int position) {
		ForumBBsListBean forum = section.forumList.get(position);
		ForumDetailActivity.launcher(section.context, "" + forum.id,
				forum.type_id);
	}
}
