/*
 * Confirm callback that toggles the post's recommend state through admincfgthread, with 1 as the
 * second argument. A recommend value of 0 sends 1, and any other value sends 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumRecommendToggleCallback implements ConfirmCallback{
	final ForumDetailActivity activity;

	ForumRecommendToggleCallback(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		if (activity.forumDetail.getRecommend() == 0) {
			activity.admincfgthread(activity.forumDetail.getId(),1,1);
		}else{
			activity.admincfgthread(activity.forumDetail.getId(),1,0);
		}
	}

}
