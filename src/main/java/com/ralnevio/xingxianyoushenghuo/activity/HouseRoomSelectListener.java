/*
 * Applies a room type picked in the popup. It closes the popup, updates the label, stores that
 * option's id in room and reloads the house list from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class HouseRoomSelectListener implements AdapterView.OnItemClickListener {

	final HouseListActivity activity;

	HouseRoomSelectListener(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.myPopupWindow.dismiss();
		activity.roomTypeSelPos = position;
		// Row 0 gets defaultRoomLabel, but roomList.get(0) still supplies room, so the list must
		// hold that first entry.
		if (position == 0) {
			activity.house_sort_room_tv.setText(activity.defaultRoomLabel);
		} else {
			activity.house_sort_room_tv.setText(activity.roomList
					.get(position).getName());
		}
		activity.room = activity.roomList.get(position).getId();
		activity.page = 0;
		activity.showProgressDialog();
		activity.getHouseListData();

	}
}
