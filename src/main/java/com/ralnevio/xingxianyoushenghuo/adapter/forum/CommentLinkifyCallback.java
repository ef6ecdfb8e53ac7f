/*
 * Dialog callback for the long-pressed comment. It re-links its text with mask 15 (Linkify.ALL)
 * and restores tap handling on the text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CommentLinkifyCallback implements ConfirmCallback {
    final CommentLongClickListener listener;

    CommentLinkifyCallback(CommentLongClickListener commentLongClickListener) {
        this.listener = commentLongClickListener;
    }

    @Override
    public void onConfirm() {
        Linkify.addLinks(this.listener.textView, 15);
        // Restores what the long-click listener cleared, so clickable spans and links respond
        // again.
        this.listener.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
