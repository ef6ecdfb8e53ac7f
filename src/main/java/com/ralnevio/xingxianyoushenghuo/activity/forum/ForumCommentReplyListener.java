/*
 * Starts a reply to a comment. The chosen comment is saved as selCommentEntity, and the edit box
 * is set up with that comment author's nickname, then focused before the keyboard opens.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.OnReplyClickListener;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ForumCommentReplyListener implements OnReplyClickListener {

    final ForumCommentDetailActivity activity;

    ForumCommentReplyListener(ForumCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(CommentEntity etemEntity) {
        activity.selCommentEntity = etemEntity;
        activity.initPostEdit(activity.selCommentEntity.getNickname());
        // Focus is requested first so the keyboard opens for the reply box.
        activity.replyContentView.requestFocus();
        activity.showKeyBoard();
    }
}
