/*
 * Span over a comment's body. A tap passes the comment tagged on the text view to the adapter's
 * reply listener.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ReplyClickSpan extends ClickableSpan {
    final ForumCommentAdapter adapter;

    ReplyClickSpan(ForumCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        // setReplyListener must have been called before any body is tapped, since replyListener is
        // called directly.
        this.adapter.replyListener.onReply((CommentEntity) widget.getTag());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
