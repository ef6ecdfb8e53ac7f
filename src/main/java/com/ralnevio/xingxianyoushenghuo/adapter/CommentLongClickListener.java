/*
 * Opens a copy/link dialog on a long press of a comment, handing both dialog actions this listener
 * so they can reach the adapter's context and the text view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class CommentLongClickListener implements View.OnLongClickListener {

    final CommentAdapter2 adapter;

    final TextView textView;
    CommentLongClickListener(CommentAdapter2 adapter, TextView textView) {
        this.adapter = adapter;
        this.textView=textView;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtils.showCopyDialog(adapter.context, new CommentCopyCallback(this,view), new CommentLinkCallback(this));
        // Link handling is turned off while the dialog is open; each dialog action turns it back
        // on.
        textView.setMovementMethod(null);
        // Returning true consumes the long press so no click fires after it.
        return true;
    }
}
