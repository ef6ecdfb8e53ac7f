/*
 * Span over the "删除" label of a comment row. A tap passes the comment tagged on the text view to
 * the adapter's delete listener, if one is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class DeleteClickSpan extends ClickableSpan {
    final ForumCommentAdapter adapter;

    DeleteClickSpan(ForumCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        CommentEntity entity = (CommentEntity) widget.getTag();
        if (this.adapter.deleteListener != null) {
            this.adapter.deleteListener.onDelete(entity);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link colour that super applies but drops its underline.
        ds.setUnderlineText(false);
    }
}
