/*
 * Background thread that fills roomList from the context and then posts PARSE_ROOM_CODE so the
 * handler can use the filled list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.HouseSortDataLoader;

class HouseRoomLoadThread extends Thread {

	final HouseListActivity activity;

	HouseRoomLoadThread(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void run() {

		activity.roomList = HouseSortDataLoader.getRoomList(activity.mContext);
		activity.mHandler.sendEmptyMessage(HouseListActivity.PARSE_ROOM_CODE);
	}
}
