/*
 * Confirm callback that toggles pinning of the post through admincfgthread, with 2 as the second
 * argument. An isTop value of 0 sends 1 to pin it, and any other value sends 0 to unpin it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumTopToggleCallback implements ConfirmCallback{
	final ForumDetailActivity activity;

	ForumTopToggleCallback(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		if (activity.forumDetail.getIsTop() == 0) {
			activity.admincfgthread(activity.forumDetail.getId(),2,1);
			//置顶
		}else{
			activity.admincfgthread(activity.forumDetail.getId(),2,0);
			//取消置顶
		}
		
	}

}
