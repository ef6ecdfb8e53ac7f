/*
 * Click listener that opens ForumJoinUserRecordActivity for ForumDetailActivity's forumId. The id
 * is read when the click happens, not when the listener is built.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumJoinUserRecordActivity;

class ForumJoinRecordClickListener implements View.OnClickListener{
	final ForumDetailActivity activity;

	ForumJoinRecordClickListener(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ForumJoinUserRecordActivity.launcher(activity, activity.forumId);
	}
}
