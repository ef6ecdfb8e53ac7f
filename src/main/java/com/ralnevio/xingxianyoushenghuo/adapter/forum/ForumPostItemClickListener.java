/*
 * Routes a tap on any row of a vote post's choice list to the adapter's item callback with the
 * post's row position bound at creation, not the tapped choice index; without a callback the tap
 * does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.AdapterView;

class ForumPostItemClickListener implements AdapterView.OnItemClickListener{
    final ForumPostListAdapter adapter;
    final int position;
    ForumPostItemClickListener(ForumPostListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onPostItemClick(position);
        }
    }
}
