/*
 * Records which comment the user picked in the forum detail list, then opens the delete dialog for
 * it. The dialog's admin mode comes from the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.OnCommentSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ForumDetailDeleteReplyListener implements OnCommentSelectListener {
    final ForumDetailActivity activity;

    ForumDetailDeleteReplyListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public void onCommentSelect(CommentEntity commentEntity) {
        // The selection is stored even when it is null, so a null pick clears any earlier one. The
        // dialog opens only for a real comment.
        this.activity.deleteReplyEtemEntity = commentEntity;
        if (commentEntity != null) {
            this.activity.showDelDialog(commentEntity.getId(), this.activity.isAdmin());
        }
    }
}
