/*
 * Runnable that requests the village list page given by the activity's page field at run time.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;

class HouseVillageLoadTask implements Runnable {
	final HouseVillageActivity activity;

	HouseVillageLoadTask(HouseVillageActivity houseVillageActivity) {
		this.activity = houseVillageActivity;
	}

	@Override
	public void run() {
		HouseRequestHelper.getVillageList(activity, "", activity.page);
	}
}
