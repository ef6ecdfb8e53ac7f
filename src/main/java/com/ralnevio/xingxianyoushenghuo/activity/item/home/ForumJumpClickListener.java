/*
 * When the forum block's more button is tapped, sends an app-wide broadcast with only the action
 * string and no extras; whichever receiver registered for that action decides what happens.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

class ForumJumpClickListener implements View.OnClickListener {
	final HomeForumSection section;

	ForumJumpClickListener(HomeForumSection homeForumSection) {
		this.section = homeForumSection;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("csl.shortcuts.forum.jump.broadcast");
		section.context.sendBroadcast(intent);
	}
}
