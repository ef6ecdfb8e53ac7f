/*
 * When a comment author's nickname is tapped, opens that author's forum page with the comment's
 * user id and nickname. The comment is bound at construction, so each row needs its own listener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdDetailsCommentEntity;

class CommentNameClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;
    final ProdDetailsCommentEntity comment;

    CommentNameClickListener(ProdDetailsActivity activity, ProdDetailsCommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ForumSelfActivity.launcher(activity.mContext, comment.getUserid(),
                comment.getNickname());
    }
}
