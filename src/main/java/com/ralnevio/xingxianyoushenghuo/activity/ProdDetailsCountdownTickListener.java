/*
 * On each countdown tick, copies the hour, minute and second strings straight into the product
 * page's hourTv, minuteTv and secondTv. It does the same as ProdDetailsCountdownRefreshListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownTickListener;

class ProdDetailsCountdownTickListener implements OnCountdownTickListener {
    final ProdDetailsActivity activity;

    ProdDetailsCountdownTickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownTick(String hour, String minute, String second) {
        activity.hourTv.setText(hour);
        activity.minuteTv.setText(minute);
        activity.secondTv.setText(second);
    }
}
