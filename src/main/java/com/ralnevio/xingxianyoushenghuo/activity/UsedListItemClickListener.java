/*
 * Opens the detail screen for the tapped row, passing its id as "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UsedListItemClickListener implements AdapterView.OnItemClickListener {
    final UsedListActivity activity;
    UsedListItemClickListener(UsedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.mActivity, UsedDetailActivity.class);
        // The adapter position is one ahead of the usedList index, so position 1 reads
        // usedList.get(0).
        intent.putExtra("intent.detailId", activity.usedList.get(position - 1).getId());
        activity.startActivity(intent);
    }
}
