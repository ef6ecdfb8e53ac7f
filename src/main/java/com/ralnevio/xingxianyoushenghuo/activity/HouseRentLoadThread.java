/*
 * Background thread that fills the activity's rentList and then posts PARSE_RENT_CODE to mHandler.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.HouseSortDataLoader;

class HouseRentLoadThread extends Thread {

	final HouseListActivity activity;

	HouseRentLoadThread(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void run() {

		activity.rentList = HouseSortDataLoader.getRentList(activity);
		// Sent after the assignment, so rentList is already set when the message is handled.
		activity.mHandler.sendEmptyMessage(HouseListActivity.PARSE_RENT_CODE);
	}
}
