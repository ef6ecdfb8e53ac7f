/*
 * Runnable that requests the house detail for the activity's current house id and page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;

class HouseDetailLoadTask implements Runnable {
    final HouseDetailActivity activity;

    HouseDetailLoadTask(HouseDetailActivity houseDetailActivity) {
        this.activity = houseDetailActivity;
    }

    @Override
    public void run() {
        // houseId and page are read when run() executes, not when the task is created.
        HouseRequestHelper.getHouseDetail(this.activity, this.activity.houseId, this.activity.page);
    }
}
