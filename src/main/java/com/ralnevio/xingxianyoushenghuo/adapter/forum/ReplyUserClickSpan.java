/*
 * Span over the reply target's name. A tap opens ForumSelfActivity for the replied-to user, taken
 * from the comment tagged on the text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class ReplyUserClickSpan extends ClickableSpan {
    final ForumCommentAdapter adapter;

    ReplyUserClickSpan(ForumCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        CommentEntity entity = (CommentEntity) widget.getTag();
        // An empty reply user id opens nothing.
        if (!StringUtils.isEmpty(entity.getReuserid())) {
            // Passes the raw reply nickname, not the "我" or formatted text the row shows.
            ForumSelfActivity.launcher(this.adapter.context, entity.getReuserid(), entity.getRenickname());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
