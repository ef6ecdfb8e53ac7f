/*
 * Runnable that requests one page of the house list using the filter values held by the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;

class HouseListLoadTask implements Runnable {
    final HouseListActivity activity;

    HouseListLoadTask(HouseListActivity houseListActivity) {
        activity = houseListActivity;
    }

    public void run() {
        // All fields are read when run executes, so filter changes made earlier are included.
        HouseRequestHelper.getHouseList(activity, null,
                activity.page, activity.maxRent, activity.minRent, activity.room, activity.hall, activity.identity, activity.room, activity.identity);
    }
}
