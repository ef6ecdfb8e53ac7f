/*
 * Background thread that loads the house source filter list and tells the handler when it is
 * ready.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.HouseSortDataLoader;

class HouseListLoadThread extends Thread {
    final HouseListActivity activity;

    HouseListLoadThread(HouseListActivity houseListActivity) {
        this.activity = houseListActivity;
    }

    @Override
    public void run() {
        // The list is assigned before the message is sent, so when the handler gets
        // PARSE_FROM_CODE, fromList already holds the loaded data.
        this.activity.fromList = HouseSortDataLoader.getFromSortList(this.activity.mContext);
        this.activity.mHandler.sendEmptyMessage(HouseListActivity.PARSE_FROM_CODE);
    }
}
