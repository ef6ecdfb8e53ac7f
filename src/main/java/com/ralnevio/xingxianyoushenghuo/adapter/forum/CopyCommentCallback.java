/*
 * Copy-confirm callback that puts the long-pressed comment's raw content on the clipboard. It then
 * re-links the text view and restores LinkMovementMethod, just as the other dialog callback does.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class CopyCommentCallback implements ConfirmCallback {
    final CommentLongClickListener listener;
    final View view;

    CopyCommentCallback(CommentLongClickListener commentLongClickListener, View view) {
        this.listener = commentLongClickListener;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // The pressed view is the row's text view, which ForumCommentAdapter.getView tags with its
        // CommentEntity.
        CommentEntity info = (CommentEntity) this.view.getTag();
        ((ClipboardManager) this.listener.adapter.context.getSystemService("clipboard")).setText(info.getContent());
        Linkify.addLinks(this.listener.textView, 15);
        this.listener.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
