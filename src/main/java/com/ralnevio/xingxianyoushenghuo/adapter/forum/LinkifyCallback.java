/*
 * Dialog callback that re-links all web, email, phone and map text (mask 15, Linkify.ALL) in the
 * holder's text view. It also restores LinkMovementMethod so taps on links work.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class LinkifyCallback implements ConfirmCallback {
    final TextHolder holder;

    LinkifyCallback(TextHolder textHolder) {
        this.holder = textHolder;
    }

    @Override
    public void onConfirm() {
        Linkify.addLinks(this.holder.textView, 15);
        this.holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
