/*
 * Confirm callback that flips the post author's mute state. A forbid flag of 0 sends adminForBid
 * with 1, and any other value sends 0, both for the post's forum type and author id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumForbidToggleCallback implements ConfirmCallback{
	final ForumDetailActivity activity;

	ForumForbidToggleCallback(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		if (activity.forumDetail.getForbid_flag() == 0) {
			activity.adminForBid(activity.forumDetail.getType_id(), activity.forumDetail.getUserid()+"", 1);
			//禁言
		}else{
			//解除禁言
			activity.adminForBid(activity.forumDetail.getType_id(), activity.forumDetail.getUserid()+"", 0);
		}
	}

}
