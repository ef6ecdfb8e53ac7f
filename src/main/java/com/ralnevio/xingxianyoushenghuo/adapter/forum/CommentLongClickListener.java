/*
 * Long-press handler for a comment row's text. It opens the copy dialog with a copy callback and a
 * linkify callback, and both callbacks share this listener's text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class CommentLongClickListener implements View.OnLongClickListener {
    final ForumCommentAdapter adapter;
    final TextView textView;

    CommentLongClickListener(ForumCommentAdapter forumCommentAdapter, TextView textView) {
        this.adapter = forumCommentAdapter;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showCopyDialog(this.adapter.context, new CopyCommentCallback(this, v), new CommentLinkifyCallback(this));
        // Cleared while the dialog is open; both dialog callbacks reinstall LinkMovementMethod.
        this.textView.setMovementMethod(null);
        return true;
    }
}
