/*
 * Forwards a click on a post's body layout to the adapter's item callback with the row position
 * captured at bind time; with no callback set, the click does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

class ForumPostPositionClickListener implements View.OnClickListener {
    final ForumPostListAdapter adapter;
    final int position;
    ForumPostPositionClickListener(ForumPostListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onPostItemClick(position);
        }
    }
}
