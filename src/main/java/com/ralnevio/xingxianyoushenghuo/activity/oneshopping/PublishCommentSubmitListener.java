/*
 * Title-bar confirm listener for the comment publishing screen. Each click, whatever its view or
 * params, calls the activity's publish().
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 晒单发表确定: publishes the comment.
 */
class PublishCommentSubmitListener implements OnViewClickListener {

	final OneShoppingPublishCommentActivity activity;

	PublishCommentSubmitListener(OneShoppingPublishCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		activity.publish();
	}
}
