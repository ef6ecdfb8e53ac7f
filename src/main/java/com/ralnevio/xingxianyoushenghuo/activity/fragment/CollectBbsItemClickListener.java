/*
 * Opens the forum detail screen for a tapped row of the collected-posts list, passing the id of
 * the matching entry in the fragment's entityList.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;

class CollectBbsItemClickListener implements AdapterView.OnItemClickListener {
    final CollectBbsFragment fragment;
    CollectBbsItemClickListener(CollectBbsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.mContext, ForumDetailActivity.class);
        // position 0 is taken by the list's header
        intent.putExtra("forumId", fragment.entityList.get(position - 1).getId());
        fragment.startActivity(intent);
    }
}
