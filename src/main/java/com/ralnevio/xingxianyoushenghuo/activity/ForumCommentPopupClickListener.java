/*
 * Click handler for the comment popup on ForumDetailActivity. Only the dismiss layout reacts, by
 * closing the popup; any other id is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

class ForumCommentPopupClickListener implements View.OnClickListener{
	final ForumDetailActivity activity;

	ForumCommentPopupClickListener(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forum_detail_comment_pop_dismisslayout:
			activity.dismissPopupWindow();
			break;
		default:
			break;
		}
	}
}
