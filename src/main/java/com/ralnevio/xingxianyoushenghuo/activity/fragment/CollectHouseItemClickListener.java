/*
 * Opens the house detail screen for a tapped row, passing the item's id under "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.HouseDetailActivity;

class CollectHouseItemClickListener implements AdapterView.OnItemClickListener {

    final CollectHouseFragment fragment;

    CollectHouseItemClickListener(CollectHouseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(fragment.mContext,
                HouseDetailActivity.class);
        // Subtracting one lines the row position up with mDataList, so position 2 sends the id at
        // index 1.
        intent.putExtra("intent.detailId", fragment.mDataList
                .get(position - 1).getId());
        fragment.mContext.startActivity(intent);
    }
}
