/*
 * Opens the supermarket search screen from the title bar, handing it the current shop so the
 * search can be limited to that market.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.ViewClickCallback;

class SupermarketSearchOpenListener implements ViewClickCallback {

    final SupermarketMainActivity activity;

    SupermarketSearchOpenListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... message) {
        Bundle bundle = new Bundle();
        // The key says "market_id", but the whole shop object is put in the bundle, so the search
        // activity must read it back as that object.
        bundle.putSerializable("market_id", activity.shopBean);
        ActivityLauncher.startActivity(activity, SupermarketSearchActivity.class, bundle);
    }
}
