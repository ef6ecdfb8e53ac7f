/*
 * Applies a house source filter picked from the popup, then reloads the house list from the first
 * page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class HouseListSortClickListener implements AdapterView.OnItemClickListener {
    final HouseListActivity activity;

    HouseListSortClickListener(HouseListActivity houseListActivity) {
        this.activity = houseListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.myPopupWindow.dismiss();
        this.activity.fromPos = position;
        // Position 0 shows the default label instead of that entry's name. Its id is still taken
        // from fromList.get(0) on the next line.
        if (position == 0) {
            this.activity.house_sort_from_tv.setText(this.activity.defaultFromLabel);
        } else {
            this.activity.house_sort_from_tv.setText(this.activity.fromList.get(position).getName());
        }
        this.activity.identity = this.activity.fromList.get(position).getId();
        // The page is reset to 0 so the filtered results replace the list instead of being
        // appended after the old page.
        this.activity.page = 0;
        this.activity.showProgressDialog();
        this.activity.getHouseListData();
    }
}
