/*
 * Turns links back on in the long-pressed comment's text view when the dialog's link action is
 * chosen.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class CommentLinkCallback implements DialogCallback {

    final CommentLongClickListener longClickListener;

    CommentLinkCallback(CommentLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick() {
        // Finds web, email, phone and map links in the current text and sets a movement method so
        // they can be clicked.
        Linkify.addLinks(longClickListener.textView, Linkify.ALL);
        longClickListener.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
