/*
 * Opens the comment-detail screen for a comment tapped in the forum detail list, passing along the
 * current post.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.CommentActionCallback;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ForumDetailCommentClickListener implements CommentActionCallback {
    final ForumDetailActivity activity;

    ForumDetailCommentClickListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public void onCommentAction(CommentEntity entity) {
        // This changes the entity it is given, so the detail screen gets the post id even when the
        // comment arrived without one.
        entity.setForumId(this.activity.forumId);
        ForumCommentDetailActivity.launcher(this.activity, entity, this.activity.forumDetail);
    }
}
