/*
 * Item click handler for the used list that opens UsedDetailActivity with the id of the entry one
 * row above the tapped position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * listview的点击事件
 */
class UsedItemClickListener implements AdapterView.OnItemClickListener {
	final MyUsedActivity activity;
	UsedItemClickListener(MyUsedActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Intent intent = new Intent(activity.mContext, UsedDetailActivity.class);
		// With the one-row offset, position 1 opens usedList index 0, and position 0 would give
		// index -1 and throw.
		intent.putExtra("intent.detailId", activity.usedList.get(position-1).getId());
		activity.startActivity(intent);
	}
}
