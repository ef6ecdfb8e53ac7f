/*
 * Confirm callback that deletes the current post through mydeletethread, passing the post id from
 * forumDetail turned into a string.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumDeleteBySelfCallback implements ConfirmCallback{
	final ForumDetailActivity activity;

	ForumDeleteBySelfCallback(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		
		activity.mydeletethread(activity.forumDetail.getId()+"");
	}
}
