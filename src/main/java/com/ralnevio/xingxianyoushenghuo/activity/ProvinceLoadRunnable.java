/*
 * Loads the province list from the application on whatever thread runs this task, then posts the
 * result to the activity's handler. There the list is appended to mProviceList and saved to
 * preferences, and an UPDATE_ADAPTER message is sent so the list redraws.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;

import java.util.List;

class ProvinceLoadRunnable implements Runnable {
    final ProvinceActivity activity;

    ProvinceLoadRunnable(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<ProviceBean> loaded = activity.mApplication
                .loadProviceList();
        // The shared list and the preference save are only touched inside the posted block, on the
        // handler's thread rather than the loading thread.
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.mProviceList.addAll(loaded);
                activity.mPlateformPreference
                        .saveObject(activity.mProviceList,
                                "APP_PLATEFORM_CITY_LOCAL_KEY");
                activity.mHandler.sendEmptyMessage(ProvinceActivity.UPDATE_ADAPTER);
            }
        });
    }
}
