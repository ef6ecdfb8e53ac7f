/*
 * Handles a tag pick in the sport forum's tag popup. It marks the row, labels the tag view and
 * stores the tag id as actTag. It then reloads the list and dismisses the activity's
 * flagPopwindow.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.TagAdapter;

class ForumSportTagItemClickListener implements AdapterView.OnItemClickListener {

    final ForumSportActivity activity;
    private TagAdapter tagAdapter;

    public ForumSportTagItemClickListener(ForumSportActivity activity, TagAdapter tagAdapter) {
        this.activity = activity;
        this.tagAdapter = tagAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tagAdapter.setSelectedPosition(position);
        // Id 0 marks the catch-all tag, which gets a fixed label instead of its title.
        if (activity.tagItemList.get(position).getId() == 0) {
            activity.sportLableTv.setText("标签(全部)");
        } else {
            activity.sportLableTv.setText(activity.tagItemList.get(position).getTitle());
        }
        // actTag is set before getBBsListThread so the reload filters by the new tag.
        activity.actTag = activity.tagItemList.get(position).getId();
        activity.getBBsListThread();
        activity.flagPopwindow.dismiss();
    }
}
