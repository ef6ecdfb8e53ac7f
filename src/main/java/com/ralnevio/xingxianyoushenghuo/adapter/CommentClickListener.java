package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

/**
 * Routes clicks inside a comment list item by view id. Avatar and name taps open the commenter's
 * forum page, the delete button reports the comment to commentCallback, and any other view goes to
 * callback. The entity comes from the view tag keyed R.id.selected_view for the avatar and the
 * default case, and from the plain tag for the name layout and delete button, so the adapter must
 * tag views the same way.
 */
class CommentClickListener implements View.OnClickListener {

    final CommentAdapter2 holder;

    CommentClickListener(CommentAdapter2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_comment_item_img: {
                CommentEntity commentEntity = (CommentEntity) v.getTag(R.id.selected_view);
                ForumSelfActivity.launcher(holder.context, commentEntity.getUserid(), commentEntity.getNickname());

                break;
            }
            case R.id.forum_comment_item_name_ly: {
                CommentEntity commentEntity = (CommentEntity) v.getTag();
                ForumSelfActivity.launcher(holder.context, commentEntity.getUserid(), commentEntity.getNickname());

                break;
            }
            case R.id.forum_comment_item_delete: {
                // If no callback is set, the click does nothing.
                if (holder.commentCallback != null) {
                    holder.commentCallback.onCommentSelect((CommentEntity) v.getTag());
                }
                break;
            }
            default: {
                // Any view id without its own case ends here, as long as a callback is set.
                if (holder.callback != null) {
                    holder.callback.onCommentAction((CommentEntity) v.getTag(R.id.selected_view));
                }
                break;
            }
        }
    }
}
