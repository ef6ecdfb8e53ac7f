/*
 * Broadcast receiver that keeps ForumDetailActivity in step with mute changes. For the forbid
 * action it reads the count, forum type id, user id and flag from the extras. If the forum type
 * matches, it updates the shown count. If the muted user is also the post's author, it stores the
 * author's mute flag and redraws that state.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;

class ForumForbidReceiver extends BroadcastReceiver{
	final ForumDetailActivity activity;

	ForumForbidReceiver(ForumDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		// Other actions are ignored.
		if (ForumKeys.forbidAction.equals(intentAction)) {
			Bundle b = intent.getExtras();
			int forbidCount = b.getInt(ForumKeys.forbidCountKey);
			int forumForbidId = b.getInt(ForumKeys.forbidTypeIdKey);

			String userId = b.getString(ForumKeys.forbidUserIdKey);
			int forbidFlag = b.getInt(ForumKeys.forbidFlagKey);
			if (activity.forumTypeId == forumForbidId) {
				activity.setFordbindCount(forbidCount);
			}

			// User ids are compared as strings, so an author id of 42 matches the extra "42". A
			// missing user id skips this block.
			if (activity.forumTypeId == forumForbidId && userId != null && String.valueOf(activity.forumDetail.getUserid()).equals(userId)) {
				//这个是当前发帖者所以才需要
				activity.forumDetail.setForbid_flag_owner(forbidFlag);
				activity.setUserForbid();
			}
		}		
	}
}
