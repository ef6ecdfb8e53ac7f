/*
 * Updates the posts already loaded in ForumPostMainActivity when a broadcast arrives, then redraws
 * the list. It reads and writes the activity's forumBBsList, postAdapter, categoryEntity and
 * banned views directly. A broadcast is ignored when it has no extras or when the list or the
 * adapter is not set yet.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

/**
 * Keeps the board's post list in step with what the post detail did: a view counted, an author
 * barred or freed (with the board's new barred count), a digest or recommend mark changed.
 */
class ForumReceiver extends BroadcastReceiver {

	final ForumPostMainActivity activity;

	ForumReceiver(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if (extras == null || activity.forumBBsList == null || activity.postAdapter == null) {
			return;
		}
		if (ForumKeys.detailSayAction.equals(action)) {
			String id = extras.getString(ForumKeys.detailSayIdKey);
			// Posts are matched by comparing the id as text. Only the first match is counted.
			for (ForumBBsListBean bean : activity.forumBBsList) {
				if (String.valueOf(bean.id).equals(id)) {
					bean.click_count += 1;
					break;
				}
			}
		} else if (ForumKeys.forbidAction.equals(action)) {
			String userId = extras.getString(ForumKeys.forbidUserIdKey);
			int flag = extras.getInt(ForumKeys.forbidFlagKey);
			// There is no break, so every loaded post by that author gets the new flag.
			for (ForumBBsListBean bean : activity.forumBBsList) {
				if (bean.userid != null && bean.userid.equals(userId)) {
					bean.forbid_flag_owner = flag;
				}
			}
			// The banned count is applied only when the broadcast's type id matches the shown
			// board's id. A count of 0 hides the banned row.
			if (activity.categoryEntity != null
					&& extras.getInt(ForumKeys.forbidTypeIdKey) == activity.categoryEntity.id) {
				int count = extras.getInt(ForumKeys.forbidCountKey);
				activity.bannedTv.setText(count + "");
				activity.bannedLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			}
		} else if (ForumKeys.topAction.equals(action)) {
			String id = extras.getString(ForumKeys.topIdKey);
			for (ForumBBsListBean bean : activity.forumBBsList) {
				if (String.valueOf(bean.id).equals(id)) {
					bean.isTop = extras.getInt(ForumKeys.topFlagKey);
					break;
				}
			}
		} else if (ForumKeys.recommendAction.equals(action)) {
			String id = extras.getString(ForumKeys.recommendIdKey);
			for (ForumBBsListBean bean : activity.forumBBsList) {
				if (String.valueOf(bean.id).equals(id)) {
					bean.recommend = extras.getInt(ForumKeys.recommendFlagKey);
					break;
				}
			}
		}
		// Runs for any broadcast that passes the first check, including actions none of the
		// branches handle.
		activity.postAdapter.notifyDataSetChanged();
	}
}
