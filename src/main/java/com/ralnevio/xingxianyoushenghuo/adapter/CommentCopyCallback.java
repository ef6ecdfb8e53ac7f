/*
 * Copies a comment's text to the system clipboard when the copy action of the long-press dialog is
 * chosen, then turns link handling back on for the comment's text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

class CommentCopyCallback implements DialogCallback {

    final CommentLongClickListener longClickListener;
    final View view;

    CommentCopyCallback(CommentLongClickListener longClickListener, View view) {
        this.longClickListener = longClickListener;
        this.view = view;
    }

    @Override
    public void onClick() {
        // The comment entity is read from the plain tag of the long-pressed view.
        CommentEntity commentEntity = (CommentEntity) view.getTag();
        ClipboardManager clip = (ClipboardManager) longClickListener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(commentEntity.getContent()); // 复制
        // The long-press listener cleared the movement method, so links are found again and made
        // clickable after copying.
        Linkify.addLinks(longClickListener.textView, Linkify.ALL);
        longClickListener.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
