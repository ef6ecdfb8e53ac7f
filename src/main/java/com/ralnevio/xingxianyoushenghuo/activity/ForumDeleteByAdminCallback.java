/*
 * Confirm callback that asks ForumDetailActivity to delete the current post as an admin, passing
 * the post id taken from forumDetail.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumDeleteByAdminCallback implements ConfirmCallback{
	final ForumDetailActivity activity;

	ForumDeleteByAdminCallback(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.admindeletethread(activity.forumDetail.getId());
	}

}
