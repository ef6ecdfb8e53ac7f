/*
 * Item click listener for the list of users who joined a forum post. It takes the user at the
 * clicked position from the entity's join list and opens ForumSelfActivity with that user's id and
 * nickname.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserEntity;

class ForumJoinUserItemClickListener implements AdapterView.OnItemClickListener{
	final ForumDetailActivity activity;
	final ForumDetailEntity entity;

	ForumJoinUserItemClickListener(ForumDetailActivity activity,ForumDetailEntity entity){
		this.activity = activity;
		this.entity = entity;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// The position must index the same list the adapter shows. The entity is fixed at
		// construction, so a replaced post needs a new listener.
		ForumJoinUserEntity joinEntity = entity.getJoin_list().get(position);
		ForumSelfActivity.launcher(activity, joinEntity.getUserid(), joinEntity.getNickname());
	}
}
