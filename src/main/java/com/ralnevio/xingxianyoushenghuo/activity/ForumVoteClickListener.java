/*
 * Vote button handler for a forum post. It collects the ids of the checked choices into
 * ForumDetailActivity.curVoteIds. If any are checked and the user is logged in, it shows progress
 * and sends them with bbsFourmVoteChoice. With nothing checked it only shows a toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

import java.util.ArrayList;
import java.util.List;

class ForumVoteClickListener implements View.OnClickListener{
	final ForumDetailActivity activity;
	final ForumDetailEntity entity;

	 ForumVoteClickListener(ForumDetailActivity activity,ForumDetailEntity entity){
		this.activity = activity;
		this.entity = entity;
		
	}
	
	@Override
	public void onClick(View v) {
		List<ForumVoteChoicesEntity> vote_choices = entity.getVote_choices();
		// A new list replaces curVoteIds on every click, so ids from an earlier click never carry
		// over.
		activity.curVoteIds = new ArrayList<String>();
		// A post with no choice list leaves the selection empty, which leads to the toast.
		if (vote_choices != null) {
			for (ForumVoteChoicesEntity choices : vote_choices) {
				if (choices.ischeck()) {
					activity.curVoteIds.add(choices.getId());
				}
			}
		}
		if (activity.curVoteIds.isEmpty()) {
			ViewInject.toast("请选择投票项");
		}else{
			// When isLogined returns false, nothing is sent from this method.
			if (activity.isLogined()) {
				activity.showProgressDialog();
				ForumRequestHelper.bbsFourmVoteChoice(activity, activity.forumId , 
						activity.mLoginBean.id, activity.curVoteIds);
			}

		}
		
	}
}
