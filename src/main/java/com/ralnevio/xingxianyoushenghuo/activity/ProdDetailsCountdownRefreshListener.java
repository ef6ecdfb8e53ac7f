/*
 * On each countdown tick, writes the hour, minute and second strings into the product page's
 * hourTv, minuteTv and secondTv. It does the same as ProdDetailsCountdownTickListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownTickListener;

class ProdDetailsCountdownRefreshListener implements OnCountdownTickListener {
    final ProdDetailsActivity activity;

    ProdDetailsCountdownRefreshListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownTick(String hour, String minute, String second) {
        activity.hourTv.setText(hour);
        activity.minuteTv.setText(minute);
        activity.secondTv.setText(second);
    }
}
