/*
 * Opens the forum profile for the comment shown, reading its user id and nickname from the
 * activity's bean.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;

/**
 * 作者昵称的监听事件: opens the forum profile of the comment's author.
 */
class AuthorNameClickListener implements View.OnClickListener {

	final OneShoppingCommentDetailActivity activity;

	AuthorNameClickListener(OneShoppingCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bean is read at click time, so it must be set on the activity before the name can be
		// tapped.
		ForumSelfActivity.launcher(activity.mContext, activity.bean.getUserid(),
				activity.bean.getNickname());
	}
}
