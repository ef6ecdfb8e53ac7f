/*
 * Opens the forum profile screen of the comment's author on click, reading the user id and
 * nickname from the activity's bean at click time, so a later bean is picked up.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;

/**
 * 作者的监听事件
 *
 */
class OneShoppingCommentAuthorClickListener implements View.OnClickListener{

    final OneShoppingCommentDetailActivity activity;

    OneShoppingCommentAuthorClickListener(OneShoppingCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		ForumSelfActivity.launcher(activity.mContext, activity.bean.getUserid(),
				activity.bean.getNickname());
    }
    
}
