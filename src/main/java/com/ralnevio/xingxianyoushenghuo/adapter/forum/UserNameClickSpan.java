/*
 * Span over a comment's author name. A tap opens ForumSelfActivity for that author, using the
 * CommentEntity tagged on the text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class UserNameClickSpan extends ClickableSpan {
    final ForumCommentAdapter adapter;

    UserNameClickSpan(ForumCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        CommentEntity entity = (CommentEntity) widget.getTag();
        // Passes the raw nickname, not the "我" or formatted name the row shows.
        ForumSelfActivity.launcher(this.adapter.context, entity.getUserid(), entity.getNickname());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
