/*
 * Caches the row's TextView so that ForumCategoryAdapter can fill recycled rows without another
 * lookup.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.widget.TextView;

class ForumCategoryViewHolder {


    final ForumCategoryAdapter adapter;

    ForumCategoryViewHolder(ForumCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    TextView textView;
}
