/*
 * Handles row taps in the forum ListView that is used when the tab type is not 1. It looks up the
 * post in the section's forumList by the tapped position and opens its detail screen, with the id
 * turned into a string.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

class ForumListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeForumSection section;

	ForumListItemClickListener(HomeForumSection homeForumSection) {
		this.section = homeForumSection;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ForumBBsListBean forum = section.forumList.get(position);
		ForumDetailActivity.launcher(section.context, "" + forum.id,
				forum.type_id);
	}
}
