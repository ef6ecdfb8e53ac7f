/*
 * Handles a delete tap from the comment adapter. It stores the chosen comment on the activity as
 * deleteReplyEtemEntity and, for a non-null comment, opens the delete dialog with its id and the
 * admin flag.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.OnDeleteListener;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ForumCommentDeleteListener implements OnDeleteListener {

    final ForumCommentDetailActivity activity;

    ForumCommentDeleteListener(ForumCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(CommentEntity etemEntity) {
        // The field is assigned even for null, which clears any earlier choice.
        activity.deleteReplyEtemEntity = etemEntity;
        if (activity.deleteReplyEtemEntity != null)
            activity.showDelDialog(activity.deleteReplyEtemEntity.getId(), activity.isAdmin());
    }
}
