/*
 * On each countdown tick, writes the hour, minute and second strings into the product page's limit
 * countdown text views exactly as given, with no extra formatting.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownTickListener;

class LimitCountdownTickListener implements OnCountdownTickListener {
    final ProdDetailsActivity activity;

    LimitCountdownTickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownTick(String hour, String minute, String second) {
        activity.limitHourTv.setText(hour);
        activity.limitMinuteTv.setText(minute);
        activity.limitSecondTv.setText(second);
    }
}
