/*
 * Click listener bound to one row position of ForumBannedListAdapter. It forwards clicks to that
 * adapter's item click listener when one is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final ForumBannedListAdapter adapter;
    final int position;

    PositionClickListener(ForumBannedListAdapter forumBannedListAdapter, int i) {
        this.adapter = forumBannedListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.position);
        }
    }
}
