/*
 * Appends a blank ForumCostItem to the activity's costItems list and notifies costListAdapter, so
 * the new fee level appears as the last row.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;

/**
 * The list's footer adds an empty fee level.
 */
class AddCostItemClickListener implements View.OnClickListener {

	final ForumPublishCostSetActivity activity;

	AddCostItemClickListener(ForumPublishCostSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.costItems.add(new ForumCostItem());
		activity.costListAdapter.notifyDataSetChanged();
	}
}
