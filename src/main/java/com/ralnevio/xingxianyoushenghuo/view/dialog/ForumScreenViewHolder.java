/*
 * Holds the row's TextView so that ForumScreenAdapter can refill a recycled row without looking it
 * up again.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.widget.TextView;

class ForumScreenViewHolder {


    final ForumScreenAdapter adapter;

    ForumScreenViewHolder(ForumScreenAdapter adapter) {
        this.adapter = adapter;
    }

    TextView textView;
}
